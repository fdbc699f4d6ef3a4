/*
 * Stand-in for androidx.emoji's EmojiTextView, which no registry here serves: a TextView that the
 * code creates and the layouts inflate, drawing emoji with the system font.
 */
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class EmojiTextView extends TextView {

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
