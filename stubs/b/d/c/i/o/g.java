// Stand-in for the toast library: a plain Toast, green for success (type 1), red for an error (type 3), grey otherwise.
package b.d.c.i.o;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

public class g {
    public static final int SUCCESS = 1;
    public static final int ERROR = 3;

    public static void o(Context context, String text, int duration, int type) {
        Toast toast = Toast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 16, 32, 16);
        view.setBackgroundColor(type == SUCCESS ? 0xFF2E7D32 : type == ERROR ? 0xFFC62828 : 0xFF424242);
        toast.setView(view);
        toast.show();
    }
}
