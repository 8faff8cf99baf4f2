/*
 * Stand-in for the SmartRate rating dialog: a framework AlertDialog with five stars; ratings at or
 * above openStoreFromXStars lead to the app's store page, lower ones get a thanks toast.
 */
package guy4444.smartrate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

public final class SmartRate {

    public static void Rate(final Activity activity, String title, String content, final String continueText,
                            final String googlePlayText, final String clickHereText, String cancelText,
                            final String thanksText, final int mainColor, int openStoreFromXStars) {
        final int storeStars = openStoreFromXStars < 1 || openStoreFromXStars > 5 ? 4 : openStoreFromXStars;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 24, 48, 0);
        final TextView message = new TextView(activity);
        message.setText(content);
        layout.addView(message);
        final RatingBar stars = new RatingBar(activity);
        stars.setNumStars(5);
        stars.setStepSize(1);
        stars.setProgressTintList(ColorStateList.valueOf(mainColor));
        layout.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(title).setView(layout)
                .setPositiveButton(continueText, null).setNegativeButton(cancelText, null).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                final Button next = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                next.setTextColor(mainColor);
                next.setEnabled(false);
                stars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        next.setEnabled(rating > 0);
                        next.setText((int) rating + "/5\n" + continueText);
                    }
                });
                // A good rating asks first, then opens the store; the stars are fixed once asked.
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (stars.getRating() < storeStars) {
                            Toast.makeText(activity, thanksText, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        } else if (!stars.isIndicator()) {
                            stars.setIsIndicator(true);
                            message.setText(googlePlayText + "\n(" + clickHereText + ")");
                        } else {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(activity, "No store app found", Toast.LENGTH_SHORT).show();
                            }
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
    }
}
