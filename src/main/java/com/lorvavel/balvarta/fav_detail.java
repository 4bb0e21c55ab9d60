/*
 * Shows the stored favourite stories one per page in a swipeable pager, opening at the position
 * passed in by the list screen, with a page counter, title, sharing, a favourite toggle and a
 * timed slideshow. onCreate reads the favourites through DatabaseAccess into ArraList and fills
 * the first page's state by hand. After that, the page-change listener reloads the list and resets
 * intpos, intid, the share text and the favourite buttons for whichever story is shown. Next,
 * previous and the slideshow only move the pager and leave the rest to that listener. Removing a
 * favourite reloads the list and restarts this screen at its first story, or returns to the list
 * screen when none remain.
 */
package com.lorvavel.balvarta;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class fav_detail extends AppCompatActivity {

    Context context;
    ViewPager viewPager;
    private ConnectionDetector cd;
    pageradapter adapter;

    /**
     * intid is the database id of the shown story and intpos its zero-based page index. addpos is
     * intpos + 1 for the counter, and intSelectSecond is the slideshow period in milliseconds.
     */
    int intid, intpos, intSelectSecond, addpos;

    Button btn_play, btn_next, btn_previous, btn_share, btn_copy,
            btn_favourite, btn_unfavourite;

    TextView txt_number, txt_main_title, txt_header, txt_catname;

    Toolbar toolbar;

    RelativeLayout rel_main;

    String id, pos, value;
    String strSelectSecond;
    /**
     * "1" means the play button opens the period picker; "2" means the next press stops the
     * slideshow.
     */
    String strSlide = "1";
    String share_title, share_story;
    /**
     * The favourites as last read from the database, replaced on every page change and favourite
     * toggle, so indexes into it follow the pager's pages.
     */
    List<model> ArraList;
    /**
     * The running slideshow's timer; it stays null until a period is first picked.
     */
    Timer timer;
    /**
     * Starts at 1; the next button compares intpos against it, and the slideshow sets it to 0 when
     * it wraps.
     */
    int count = 1;
    DatabaseAccess databaseAccess;
    Typeface tf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail);

        context = this;
        // Loaded once here and applied to the counter and the title.
        tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "desktop.ttf");
        cd = new ConnectionDetector(fav_detail.this);
        // init must run before any view field below is touched.
        init();
        ArraList = new ArrayList<>();

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        pos = intent.getStringExtra("pos");
        // Both extras arrive as decimal strings; a missing or non-numeric extra makes parseInt
        // throw NumberFormatException.
        intid = Integer.parseInt(id);
        intpos = Integer.parseInt(pos);
        // One-based for display: pos "0" gives "1 of N".
        addpos = intpos + 1;

        databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        // Every database read and write in this screen opens and closes the helper around the
        // call.
        databaseAccess.open();
        ArraList = databaseAccess.getallfav();
        databaseAccess.close();
        viewPager.setAdapter(new favpageradapter(fav_detail.this, ArraList));

        Log.e("intpos", "" + intpos);
        Log.e("intid", "" + intid);

        // The listener is not attached yet, so the first page's fields and buttons are set up by
        // hand below.
        viewPager.setCurrentItem(intpos);

        // Toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The Up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // ArraList.get throws IndexOutOfBoundsException if pos is not below the number of
        // favourites, for example when there are none.
        share_story = ArraList.get(intpos).getStory();
        share_title = ArraList.get(intpos).getTitle();

        txt_number.setText(addpos + " of " + ArraList.size());
        txt_number.setTypeface(tf);

        txt_main_title.setText(ArraList.get(intpos).getTitle());
        txt_main_title.setTypeface(tf);

        value = ArraList.get(intpos).getFav();
        Log.e("initvaue", "" + value);

        // fav is a "0"/"1" string; any other value leaves both buttons as the layout set them.
        if (value.equals("0")) {
            btn_favourite.setVisibility(View.VISIBLE);
            btn_unfavourite.setVisibility(View.INVISIBLE);
        } else if (value.equals("1")) {
            btn_favourite.setVisibility(View.INVISIBLE);
            btn_unfavourite.setVisibility(View.VISIBLE);
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Reloaded on each page change so the favourite flags reflect toggles made on
                // earlier pages.
                databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess.open();
                ArraList = databaseAccess.getallfav();
                databaseAccess.close();


                // position is the zero-based index of the newly selected page.
                intpos = position;
                addpos = intpos + 1;
                // intid follows the story on the shown page; the favourite buttons send it to the
                // database.
                intid = Integer.parseInt(ArraList.get(intpos).getId());

                share_story = ArraList.get(intpos).getStory();
                share_title = ArraList.get(intpos).getTitle();

                txt_number.setText(addpos + " of " + ArraList.size());
                txt_main_title.setText(ArraList.get(intpos).getTitle());


                value = ArraList.get(intpos).getFav();
                Log.e("initvaue", "" + value);

                if (value.equals("0")) {
                    btn_favourite.setVisibility(View.VISIBLE);
                    btn_unfavourite.setVisibility(View.INVISIBLE);
                } else if (value.equals("1")) {
                    btn_favourite.setVisibility(View.INVISIBLE);
                    btn_unfavourite.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        /* ------------------------------ next previous slide of click fuction-----------------------  */

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getItem(+1) is the current page plus one; ViewPager clamps out-of-range items,
                // so on the last page this stays put.
                viewPager.setCurrentItem(getItem(+1), true);
                if (intpos < count) {
                    intpos++;
                }
            }
        });

        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page getItem(-1) is -1, which ViewPager clamps to 0.
                viewPager.setCurrentItem(getItem(-1), true);
                if (intpos > 1) {
                    intpos--;
                }
            }
        });


        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("item_data", "" + intpos);
                if (strSlide.equals("1")) {
                    final CharSequence[] items = {"1 sec", "2 sec", "5 sec"};

                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(fav_detail.this);
                    builder.setTitle("Select your time");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The chosen label is mapped to milliseconds, e.g. "2 sec" gives 2000,
                            // and the button turns into a pause icon.
                            strSelectSecond = items[which].toString();

                            if (strSelectSecond.equals("1 sec")) {
                                intSelectSecond = 1000;
                                btn_play.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                            } else if (strSelectSecond.equals("2 sec")) {
                                intSelectSecond = 2000;
                                btn_play.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                            } else if (strSelectSecond.equals("5 sec")) {
                                intSelectSecond = 5000;
                                btn_play.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                            }

                            // A slideshow starts only once a period is picked, using that period.
                            slideshow(intSelectSecond);

                        }
                    });

                    android.app.AlertDialog dialog = builder.create();
                    dialog.show();
                    // Set as soon as the picker is shown, not when a period is picked.
                    strSlide = "2";

                } else if (strSlide.equals("2")) {
                    strSlide = "1";

                    // timer stays null if no period was ever picked; then only the flag is reset.
                    if (timer != null) {
                        // A cancelled Timer is not reused; slideshow makes a new one on each
                        // start.
                        timer.cancel();
                        Snackbar.make(rel_main, "Slide Show Ended", Snackbar.LENGTH_SHORT).show();
                        btn_play.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                    }
                }
            }
        });


        // Share Text button click event
        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Xyz");
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK) + getPackageName());
                // The shared text is the title, a line separator, the story, another separator,
                // then the link string followed by the package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT, share_title + System.getProperty("line.separator") + share_story + System.getProperty("line.separator") + getString(R.string.SHARE_APP_LINK) + getPackageName());
                // The chooser lets the user pick the target app on every share.
                startActivity(Intent.createChooser(sendIntent, "Share Link!"));
            }
        });


        btn_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The buttons are swapped before the database write, so the new state shows at
                // once.
                btn_favourite.setVisibility(View.INVISIBLE);
                btn_unfavourite.setVisibility(View.VISIBLE);


                databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess.open();
                // Updates the story by intid, the id of the shown page; the result stands in
                // ArraList until the next page change reloads it.
                ArraList = databaseAccess.updatefavourite(String.valueOf(intid));
                databaseAccess.close();
            }
        });

        btn_unfavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_favourite.setVisibility(View.VISIBLE);
                btn_unfavourite.setVisibility(View.INVISIBLE);

                Log.e("intpassid", "" + intid + " ---------" + intpos);


                databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess.open();
                ArraList = databaseAccess.updateunfavourite(String.valueOf(intid));

                //refresh array
                ArraList = databaseAccess.getallfav();
                databaseAccess.close();

                // With no favourites left, the list screen opens instead, which then shows its
                // empty view.
                if (ArraList.size() == 0) {
                    Intent inte = new Intent(fav_detail.this, favourite.class);
                    startActivity(inte);
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    // Otherwise this screen restarts at page 0 with the first story's id;
                    // overridePendingTransition(0, 0) turns off the animation, so the restart
                    // happens in place.
                    Intent in = new Intent(fav_detail.this, fav_detail.class);
                    in.putExtra("id", "" + ArraList.get(0).getId());
                    in.putExtra("pos", "0");
                    startActivity(in);
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });

    }

    private void init() {

        btn_favourite = findViewById(R.id.btn_favourite);
        btn_unfavourite = findViewById(R.id.btn_unfavourite);
        viewPager = findViewById(R.id.pager);
        txt_number = findViewById(R.id.txt_number);
        btn_next = findViewById(R.id.btn_next);
        btn_previous = findViewById(R.id.btn_previous);
        btn_play =  findViewById(R.id.btn_play);
        btn_share = findViewById(R.id.btn_share);
        btn_copy =  findViewById(R.id.btncopy);
        rel_main =  findViewById(R.id.rel_main);
        txt_main_title = findViewById(R.id.txt_main_title);

    }

    /**
     * Offset from the current page, e.g. page 3 with -1 gives 2; the result is not clamped here.
     */
    private int getItem(int position) {
        return viewPager.getCurrentItem() + position;
    }

    /**
     * Each call makes a new Timer whose first tick comes after 500 ms and then every second
     * milliseconds. Ticks run on the timer's own thread, so the pager is moved through
     * runOnUiThread, because views may only be changed on the main thread.
     */
    private void slideshow(int second) {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    public void run() {
                        // While intpos is within the list size, the pager shows page intpos and
                        // moves on; ViewPager clamps a value past the last page. Past that, the
                        // pager jumps to page 0, and the page-change listener sets intpos back to
                        // 0, so the show loops.
                        if (intpos <= ArraList.size()) {
                            viewPager.setCurrentItem(intpos);
                            intpos++;
                        } else {
                            count = 0;
                            viewPager.setCurrentItem(count);
                        }
                    }
                });
            }
        }, 500, second);
    }

    @Override
    protected void onDestroy() {
        // A running slideshow's timer would go on paging the closed screen.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu's items are handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back goes to the favourites list, and this screen is finished.
        Intent in = new Intent(fav_detail.this, favourite.class);
        startActivity(in);
        finish();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id hides the field of the same name that holds the intent extra.
        int id = item.getItemId();

        // Shares only the app link, not the shown story.
        if (id == R.id.nav_share) {
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Xyz");
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK) + getPackageName());
            startActivity(Intent.createChooser(sendIntent, "Share Link!"));

            return true;
        } else if (id == R.id.nav_app) {
            try {
                // The market: scheme opens a store app; if no app handles it,
                // ActivityNotFoundException falls back to the web page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }

            return true;
        } else if (id == R.id.nav_rating) {
            String packageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        } else if (id == R.id.nav_feedback) {
            try {
                // ACTION_SENDTO with a mailto: URI offers only email apps; the subject is the
                // URL-encoded package name, and any failure is ignored.
                Intent gmail = new Intent(Intent.ACTION_SENDTO);
                gmail.setData(Uri.parse("mailto:" + "feedback@mail.example" + "?subject=" + Uri.encode(getPackageName())));
                startActivity(gmail);
            } catch (Exception e) {
            }
            return true;
        } else if (id == android.R.id.home) {


            // Up opens the list screen without finishing this one, then passes the item to the
            // superclass.
            Intent in = new Intent(fav_detail.this, favourite.class);
            startActivity(in);
        }

        return super.onOptionsItemSelected(item);
    }
}
