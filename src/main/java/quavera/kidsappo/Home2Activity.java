/*
 * Builds a screen with at most one tab, chosen by the Category extra, and links its TabLayout and
 * ViewPager in both directions. The category sets the tab label, the number of tabs sets
 * EntryPagerAdapter's page count, and the same category tells the adapter which fragment to
 * create. The tab and the page therefore stay in step only because both use the same two category
 * values.
 */
package quavera.kidsappo;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class Home2Activity extends AppCompatActivity {

    TabLayout home2_tab;
    ViewPager home2_viewPager;
    String strcat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);

        home2_tab=findViewById(R.id.home2_tab);
        home2_viewPager=findViewById(R.id.home2_viewPager);

        // Expects extras carrying Category, as set by Ad's submit button; without extras this line
        // throws, and without the key the equals check below throws.
        strcat= getIntent().getExtras().getString("Category");

        if (strcat.equals("School"))
        {
            home2_tab.addTab(home2_tab.newTab().setText("SCHOOL"));
        }
        else if (strcat.equals("Degree"))
        {
            home2_tab.addTab(home2_tab.newTab().setText("DEGREE"));
        }
        // If the category is neither School nor Degree, no tab is added, the count is 0, and the
        // pager shows no pages.
        EntryPagerAdapter adapter=new EntryPagerAdapter(getSupportFragmentManager(),home2_tab.getTabCount(),strcat);
        home2_viewPager.setAdapter(adapter);
        // Swiping the pager updates the selected tab, and the listener below moves the pager when
        // a tab is chosen.
        home2_viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(home2_tab));

        home2_tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            home2_viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
