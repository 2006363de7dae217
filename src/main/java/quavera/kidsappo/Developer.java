/*
 * Shows the developer screen and gives its two logo images click handlers, and each click only
 * shows a toast saying the page cannot be reached.
 */
package quavera.kidsappo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

public class Developer extends AppCompatActivity {

    ImageView imageViewfb,imageViewlinkdin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);

        imageViewfb=findViewById(R.id.develop_fblogo);
        imageViewlinkdin=findViewById(R.id.develop_linkdinlogo);

        // Both listeners behave the same: neither opens a link, and each only shows the same
        // toast.
        imageViewlinkdin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Developer.this,"Cannot Reach to Page\nPlease visit later",Toast.LENGTH_SHORT).show();
            }
        });
        imageViewfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Developer.this,"Cannot Reach to Page\nPlease visit later",Toast.LENGTH_SHORT).show();
            }
        });
    }
}
