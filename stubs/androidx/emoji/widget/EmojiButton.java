/*
 * Stand-in for androidx.emoji's EmojiButton, which no registry here serves: a Button that the
 * layouts inflate, drawing emoji with the system font.
 */
package androidx.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class EmojiButton extends Button {

    public EmojiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
