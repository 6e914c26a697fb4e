/*
 * Shows a settings row that opens a chat group link in the messaging app whose package is set
 * below, falling back to that app's store page. onResolve hides the subtitle, so only the title
 * and icon appear. A tap builds a view intent limited to that package; if starting it throws, the
 * exception is caught, a short toast is shown and a market intent is started instead.
 */
package com.welveria.garudabrowser.Adapter.Setting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welveria.garudabrowser.R;
import com.mindorks.placeholderview.annotations.Click;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;
import com.mindorks.placeholderview.annotations.View;

@Layout(R.layout.item_setting_1a)
public class telegram {

    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.icon)
    ImageView icon;

    Activity activity;

    public telegram(Activity activity){
        this.activity = activity;
    }
    @Resolve
    private void onResolve() {

        icon.setImageResource(R.drawable.ic_telegram_color);
        title.setText(R.string.telegram_grup);
        // The subtitle gets the same text as the title but is hidden on the next line.
        sub_title.setText(R.string.telegram_grup);
        sub_title.setVisibility(android.view.View.GONE);
    }
    @Click(R.id.main_click)
    private void main_click() {
        String telegramUrl = "https://t.me/example_group";
        openTelegramGroup(telegramUrl);
    }
    void openTelegramGroup(String url){
        try{
            Intent intentTelegram = new Intent(Intent.ACTION_VIEW);
            intentTelegram.setData(Uri.parse(url));
            // Limiting the intent to this package keeps a browser from handling the link; if the
            // app is absent, startActivity throws and control moves to the catch block.
            intentTelegram.setPackage("org.telegram.messenger");
            activity.startActivity(intentTelegram);

        } catch(Exception e){
            Uri uri = Uri.parse("market://details?id=org.telegram.messenger");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(activity, "Telegram not Installed" ,Toast.LENGTH_SHORT).show();
            // This call sits inside the catch block, so an exception it throws is not caught here.
            activity.startActivity(goToMarket);
        }
    }
}
