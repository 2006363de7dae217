/*
 * Supplies the pager's pages based on a category string. For "Degree", page 0 is a DegreeFragment,
 * and for "School", page 0 is a SchoolFragment. Any other position or category gets an empty
 * Fragment. The page count is the tab count passed in.
 */
package quavera.kidsappo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class EntryPagerAdapter extends FragmentPagerAdapter {
    int count;
    String strcat;
    public EntryPagerAdapter(FragmentManager supportFragmentManager, int tabCount, String strcat) {
        super(supportFragmentManager);
        this.count=tabCount;
        this.strcat=strcat;
    }

    @Override
    public Fragment getItem(int position) {

        // A null category throws NullPointerException here.
        if (strcat.equals("Degree"))
        {
            switch (position)
            {
                case 0:
                    return  new DegreeFragment();

            }
        }
        else if (strcat.equals("School"))
        {
            switch (position)
            {
                case 0:
                    SchoolFragment schoolFragment=new SchoolFragment();
                    return schoolFragment;

            }
        }

        return new Fragment();
    }

    @Override
    public int getCount() {
        return count;
    }
}
