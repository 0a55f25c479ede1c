package calrevel.volumebooster;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

/**
 * The start: all four screens live together in one container, one shown at a time by the tab
 * buttons. FragFirst is created at once, since it writes the stream maxima that FragSec's boost
 * reads.
 */
public class MainActivity extends Activity {
    Fragment[] frags;
    int[] tabs = {R.id.tab_volume, R.id.tab_boost, R.id.tab_equalizer, R.id.tab_music};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // All four screens are made up front; tabs and tests find each one by its index in this
        // array.
        frags = new Fragment[]{FragFirst.newInstance(), FragSec.newInstance(), FragThd.newInstance(), FragFour.newInstance()};
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (int i = 0; i < frags.length; i++) {
            ft.add(R.id.container, frags[i]);
            // The listener captures n, since i keeps changing and cannot be captured.
            final int n = i;
            findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(n);
                }
            });
        }
        // Done at once, so the views exist before show hides them.
        ft.commitNow();
        show(0);
    }

    /**
     * Shows screen n and hides the rest in one transaction; an n outside 0..3 hides all four.
     */
    public void show(int n) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for (int i = 0; i < frags.length; i++) {
            if (i == n) ft.show(frags[i]);
            else ft.hide(frags[i]);
        }
        ft.commitNow();
    }
}
