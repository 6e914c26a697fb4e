/*
 * A row in a list of other videos on the Detail_Film screen. On resolve it loads the video's
 * thumbnail with Glide and shows the title. On click it passes the same video id and title back to
 * Detail_Film.loadVideo.
 */
package com.welveria.garudabrowser.Adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.welveria.garudabrowser.R;
import com.welveria.garudabrowser.View.Detail_Film;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.video_lainnya)
public class videoLainnya {

    @View(R.id.thumbnail)
    ImageView thumbnail;
    @View(R.id.title)
    TextView title;
    /**
     * A YouTube video id. It goes into the thumbnail path and is passed to loadVideo.
     */
    String id;
    Detail_Film detailFilm;
    String title_url;

    public videoLainnya(Detail_Film detail_film, String id,String title_url) {
        this.id = id;
        this.detailFilm = detail_film;
        this.title_url = title_url;
    }

    @Resolve
    private void onResolve(){

        // The image path is the fixed host prefix, then the id, then "/0.jpg". An id of "abc"
        // loads the image under vi/abc/0.jpg.
        Glide.with(thumbnail.getContext()).load("https://img.youtube.com/vi/"+this.id+"/0.jpg").into(thumbnail);
        title.setText(this.title_url);

    }

    @Click(R.id.video_lainnya_row)
    private void onClick(){

        detailFilm.loadVideo(this.id,this.title_url);
    }


}
