/*
 * Lists the stored favourite stories, or an empty-state view when there are none, and opens the
 * detail pager at the tapped story. onCreate and onResume read the favourites through
 * DatabaseAccess into item_data and bind them to the list through favouriteadapter. A tap records
 * Mainposition and leads to ContinueIntent, which passes that row's id and position to fav_detail
 * and finishes this screen. count makes taps alternate between opening directly and trying an
 * interstitial first.
 */
package com.lorvavel.balvarta;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.InterstitialAd;
import com.twotoasters.jazzylistview.JazzyListView;
import com.twotoasters.jazzylistview.effects.WaveEffect;

import java.util.ArrayList;

public class favourite extends AppCompatActivity {

    JazzyListView fav_listview;
    ArrayList<model> item_data;
    private ConnectionDetector cd;
    DatabaseAccess databaseAccess;
    RelativeLayout rel_record,rel_norecord;
    /**
     * Index of the last tapped row, read by ContinueIntent.
     */
    int Mainposition=0;
    /**
     * Starts at 1, so the first tap is odd and opens the story directly.
     */
    int count=1;
    boolean interstitialCanceled1 ;

    /**
     * When null or not loaded, an even tap opens the story directly instead.
     */
    InterstitialAd mInterstitialAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        Toolbar toolbar_detail = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar_detail);

        // Must run before the list and layouts are used below.
        init();


        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        item_data = databaseAccess.getallfav();
        databaseAccess.close();


            // With no favourites, only the empty view is shown, and neither an adapter nor a click
            // listener is set.
            if (item_data.size() == 0) {
                rel_record.setVisibility(View.GONE);
                rel_norecord.setVisibility(View.VISIBLE);
            } else {
                rel_record.setVisibility(View.VISIBLE);
                rel_norecord.setVisibility(View.GONE);

                favouriteadapter adapter = new favouriteadapter(getApplicationContext(), item_data);
                fav_listview.setAdapter(adapter);
                fav_listview.setTransitionEffect(new WaveEffect());    //sliding effect

                fav_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                        Mainposition = position;
                        // every second click may show an interstitial first
                        if(count %2==0) {
                            if (!interstitialCanceled1) {
                                // When the ad is shown, this handler does not open the story.
                                if (mInterstitialAd1 != null && mInterstitialAd1.isLoaded())
                                    mInterstitialAd1.show();
                                else {
                                    ContinueIntent();
                                }
                            }
                            // count advances on both paths, so taps 1 and 3 open directly while
                            // taps 2 and 4 try the ad.
                            count++;
                        }
                        else {
                            ContinueIntent();
                            count++;
                        }
                    }
                });

            }
    }
    private void init() {
        fav_listview = findViewById(R.id.fav_listview);
        rel_record = findViewById(R.id.rel_record);
        rel_norecord = findViewById(R.id.rel_norecord);


    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Both values go as strings because fav_detail reads them with getStringExtra and parseInt.
     * Mainposition must be a valid index into item_data.
     */
    private void ContinueIntent() {


        Intent i = new Intent(favourite.this, fav_detail.class);
        i.putExtra("id" ,""+item_data.get(Mainposition).getId());
        i.putExtra("pos",""+Mainposition);
        startActivity(i);
        finish();
    }


    @Override
    protected void onResume()
    {
        // Reset on every resume.
        interstitialCanceled1 = false;

        getResources().getString(R.string.ADS_VISIBILITY).equals("YES");

        // Tests item_data as last loaded; the reload below runs only in the non-empty branch.
        if (item_data.size() == 0) {
            rel_record.setVisibility(View.GONE);
            rel_norecord.setVisibility(View.VISIBLE);
        } else {
            rel_record.setVisibility(View.VISIBLE);
            rel_norecord.setVisibility(View.GONE);

            databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
            databaseAccess.open();
            item_data = databaseAccess.getallfav();
            databaseAccess.close();

            // A new adapter on every resume shows the current favourites. The click listener from
            // onCreate stays on the list view and reads the refreshed item_data field.
            favouriteadapter adapter = new favouriteadapter(getApplicationContext(), item_data);

            fav_listview.setAdapter(adapter);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {

        // Back opens Home.
        Intent main = new Intent(favourite.this, Home.class);
        startActivity(main);
        super.onBackPressed();

    }


    /* ----------------------------------------------------------------
       USE: - this option menu use as a back button
    ----------------------------------------------------------------- */

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up only finishes this screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);

    }

}
