/*
 * Builds and shows a custom dialog with an image, a title, a message and two buttons. Callers
 * chain the Builder's setters, each storing one value and returning the same Builder, then call
 * build(), which inflates the dialog layout, copies the stored values onto its views and shows it
 * at once. Each build() makes a new Dialog and returns nothing, so the dialog closes only through
 * its buttons or, when allowed, by being cancelled.
 */
package galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import galreria.testbook.currentaffairs.GKinHindi.mukeshkaushik.gk.generalknowledge.upscgk.sscgk.romansaini.R;

public class FancyGifDialog {

    public static class Builder {
        private Activity activity;
        private String title, message, positiveBtnText, negativeBtnText, pBtnColor, nBtnColor;
        private int gifImageResource;
        private FancyGifDialogListener pListener, nListener;
        /**
         * cancel defaults to false, so unless isCancellable(true) is called the dialog can't be
         * closed with Back or a touch outside.
         */
        private boolean cancel;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveBtnText(String positiveBtnText) {
            this.positiveBtnText = positiveBtnText;
            return this;
        }

        /**
         * Takes a colour string that build() passes to Color.parseColor, such as "#FF4081"; a
         * string it can't parse, or one never set, makes build() throw, and the same holds for the
         * negative colour.
         */
        public Builder setPositiveBtnBackground(String pBtnColor) {
            this.pBtnColor = pBtnColor;
            return this;
        }

        public Builder setNegativeBtnText(String negativeBtnText) {
            this.negativeBtnText = negativeBtnText;
            return this;
        }

        public Builder setNegativeBtnBackground(String nBtnColor) {
            this.nBtnColor = nBtnColor;
            return this;
        }

        public Builder setGifResource(int gifImageResource) {
            this.gifImageResource = gifImageResource;
            return this;
        }

        public Builder isCancellable(boolean cancel) {
            this.cancel = cancel;
            return this;
        }

        public Builder OnPositiveClicked(FancyGifDialogListener pListener) {
            this.pListener = pListener;
            return this;
        }

        public Builder OnNegativeClicked(FancyGifDialogListener nListener) {
            this.nListener = nListener;
            return this;
        }

        /**
         * Show the dialog: image, title, message and the two buttons
         **/
        public void build() {
            final Dialog dialog = new Dialog(activity);
            // The window feature must be requested before content is set; dropping the title bar
            // leaves the layout's own title view as the only heading.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancel);
            dialog.setContentView(R.layout.fancy_gif_dialog);

            ImageView gifImageView = (ImageView) dialog.findViewById(R.id.gifImageView);
            TextView titletv = (TextView) dialog.findViewById(R.id.title);
            TextView messagetv = (TextView) dialog.findViewById(R.id.message);
            Button positiveBtn = (Button) dialog.findViewById(R.id.positiveBtn);
            Button negativeBtn = (Button) dialog.findViewById(R.id.negativeBtn);

            gifImageView.setImageResource(gifImageResource);
            titletv.setText(title);
            messagetv.setText(message);
            positiveBtn.setText(positiveBtnText);
            negativeBtn.setText(negativeBtnText);
            positiveBtn.setBackgroundColor(Color.parseColor(pBtnColor));
            negativeBtn.setBackgroundColor(Color.parseColor(nBtnColor));

            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the callback can open
                    // another dialog or screen; a listener that was never set fails here on click,
                    // not at build time.
                    dialog.dismiss();
                    pListener.OnClick();
                }
            });
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    nListener.OnClick();
                }
            });
            dialog.show();
        }
    }
}
