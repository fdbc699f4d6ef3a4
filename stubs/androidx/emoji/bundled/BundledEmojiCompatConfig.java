/*
 * Stand-in for androidx.emoji's bundled font configuration, which no registry here serves. The
 * emoji are drawn with the system font.
 */
package androidx.emoji.bundled;

import android.content.Context;

import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {

    public BundledEmojiCompatConfig(Context context) {
    }
}
