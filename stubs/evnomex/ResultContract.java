// Stand-in for AndroidX's ActivityResultContract, as ResultRegistry parses results with it; compile-only.
package evnomex;

import android.content.Intent;

public interface ResultContract {
    Object parseResult(int resultCode, Intent intent);
}
