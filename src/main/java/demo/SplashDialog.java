package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The welcome screen shown over the game until the engine's first frame hides it. */
public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView tips = new TextView(context);
        tips.setGravity(Gravity.CENTER);
        tips.setTextColor(Color.WHITE);
        tips.setText("Loading…");
        setContentView(tips);
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void hideSplash() {
        dismiss();
    }
}
