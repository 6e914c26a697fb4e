/*
 * Shows a settings row that opens a group invite link in the messaging app whose package is set
 * below, falling back to that app's store page. onResolve hides the subtitle, so only the title
 * and icon show. A tap builds a view intent restricted to that package; if starting it throws, the
 * exception is caught, a short toast appears and a market intent opens instead.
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
public class whatsapp {

    @View(R.id.title)
    TextView title;
    @View(R.id.sub_title)
    TextView sub_title;
    @View(R.id.icon)
    ImageView icon;

    Activity activity;

    public whatsapp(Activity activity){
        this.activity = activity;
    }
    @Resolve
    private void onResolve() {

        icon.setImageResource(R.drawable.ic_whatsapp_color);
        title.setText(R.string.whatsapp_grup);
        // The subtitle receives the title's text but is hidden on the next line.
        sub_title.setText(R.string.whatsapp_grup);
        sub_title.setVisibility(android.view.View.GONE);
    }

    @Click(R.id.main_click)
    private void main_click() {
        String whatsappUrl = "https://chat.whatsapp.com/EXAMPLE_INVITE_CODE";
        openWhatsappGroup(whatsappUrl);
    }
    void openWhatsappGroup(String url){
        try{
            Intent intentWhatsapp = new Intent(Intent.ACTION_VIEW);
            intentWhatsapp.setData(Uri.parse(url));
            // Restricting the intent to the package stops other apps such as a browser from
            // handling the link; if the app is missing, startActivity throws and the catch block
            // runs.
            intentWhatsapp.setPackage("com.whatsapp");
            activity.startActivity(intentWhatsapp);

        } catch(Exception e){
            Uri uri = Uri.parse("market://details?id=com.whatsapp");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            Toast.makeText(activity, "WhatsApp not Installed" ,Toast.LENGTH_SHORT).show();
            // Called inside the catch block, so any exception from this call is not caught here.
            activity.startActivity(goToMarket);
        }
    }
}
