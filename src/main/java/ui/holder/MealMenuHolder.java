/*
 * Shows one meal entry as a row: a date line built from the entry's date and meal type, and the
 * dish text with the holder's allergy words highlighted. The allergy word list is fixed per
 * holder, while bind keeps the last entry and hides the content view when the dish text is empty.
 */
package ui.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.schoolnews.EllipsizingTextView;

import data.MealEntry;

import java.util.ArrayList;

import app.res.ViewIds;

import util2.ZemCrashlyticsLog;

public class MealMenuHolder extends AbstractViewHolder {
    String tag = "SchoolNewsItemHolder";
    MealEntry item;
    private final ArrayList<String> allergyWords;

    private final EllipsizingTextView contentView;
    private final TextView dateView;

    public MealMenuHolder(View itemView, ArrayList<String> allergyWords) {
        super(itemView);
        ZemCrashlyticsLog.logDebug(tag, "create SchoolNewsItemHolder()");
        dateView = itemView.findViewById(ViewIds.txt_date);
        contentView = itemView.findViewById(ViewIds.txt_content);
        this.allergyWords = allergyWords;
    }

    /**
     * Characters 4–5 become the month and 6–7 the day, with leading zeros kept; a string shorter
     * than eight characters throws StringIndexOutOfBoundsException.
     */
    public String formatDate( String dateString, String type )
    {
        String month = dateString.substring(4, 6);
        String day = dateString.substring(6, 8);

        String newDate = month + "월 " + day + "일 (" + type + ")";

        return newDate;
    }

    public void bind(Object entry, int position)
    {
        MealEntry meal = (MealEntry)entry;

        item = meal;

        dateView.setText(formatDate(meal.mMLSV_YMD, meal.mMMEAL_SC_NM));

        if ( TextUtils.isEmpty(item.mDDISH_NM) )
        {
            contentView.setVisibility(View.GONE);
        }
        else
        {
            contentView.setVisibility(View.VISIBLE);
            // Highlight words are set before the text so the highlighting applies to the text set
            // next.
            contentView.setHighlightWords(true, allergyWords);
            // Parentheses are removed; every other character of the dish text is shown as given.
            contentView.setText(item.mDDISH_NM.replace("(", "").replace(")", ""));
        }
    }
}
