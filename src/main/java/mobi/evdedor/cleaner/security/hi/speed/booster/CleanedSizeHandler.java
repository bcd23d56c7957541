/*
 * Turns a cleaned byte count from msg.obj into a popup text with the estimated released size shown
 * in green and without its surrounding parentheses.
 */
package mobi.evdedor.cleaner.security.hi.speed.booster;

import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import mobi.evdedor.hispeedbooster.support.AppDataLoader;
import mobi.evdedor.hispeedbooster.utility.SizeFormatter;

class CleanedSizeHandler extends Handler {

    final ActivityOneTapBoost activity;

    CleanedSizeHandler(ActivityOneTapBoost activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // msg.obj is parsed through its string form, so it must hold a whole number such as a
        // Long.
        long size = Long.valueOf(msg.obj.toString()).longValue();
        String releasedSize = SizeFormatter.formatSize(AppDataLoader.estimateMemory(size, this.activity));
        String cleaned = this.activity.getString(R.string.cleaned, releasedSize);
        int sizeStart = cleaned.indexOf("(") + 1;
        int sizeEnd = cleaned.indexOf(")");
        SpannableStringBuilder builder = new SpannableStringBuilder(cleaned);
        builder.setSpan(
                new ForegroundColorSpan(android.graphics.Color.GREEN), sizeStart,
                sizeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int closePos = cleaned.indexOf(")");
        // Drop the parentheses around the highlighted size
        if (sizeStart > 1 && closePos > 1) {
            // The '(' is deleted first, then the ')' one place earlier, since the first delete
            // shifts it left. For "Freed (12 MB)", sizeStart 7 and closePos 12 give deletions at 6
            // and then 11, and the green span stays on "12 MB".
            builder.delete(sizeStart - 1, sizeStart);
            builder.delete(closePos - 1, closePos);
        }

        this.activity.showPopup(builder);
    }
}
