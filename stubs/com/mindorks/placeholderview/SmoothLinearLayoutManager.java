// Stand-in for the PlaceHolderView library, which no registry serves: written for this project.
package com.mindorks.placeholderview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

public class SmoothLinearLayoutManager extends LinearLayoutManager {

    public SmoothLinearLayoutManager(Context context) {
        super(context);
    }

    public SmoothLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
