/*
 * Shows the stories of one category in a ViewPager, opening at the position passed in the intent.
 * onCreate reads the id, pos and category_id extras, binds views through init and, when online,
 * posts the category id to fetch the story list. The reply fills the pager, and its page-change
 * listener keeps intpos, addpos, intid and the share text in step with the shown page. The
 * favourite buttons write the shown story's flag through DatabaseAccess, and showfavornot reads it
 * back to pick which button to show. A Timer-driven slideshow advances pages, and a separate
 * request for ad settings may add an AdMob banner.
 */
package com.lorvavel.balvarta;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorvavel.balvarta.Model.Model_subcategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("ALL")
public class Detail extends AppCompatActivity {
    TextView txt_header;
    Context context;
    Typeface tf;
    Button btn_favourite,btn_unfavourite;
    ViewPager viewPager;
    pageradapter adapter;
    private ConnectionDetector cd;
    DatabaseAccess databaseAccess;
    /**
     * Raw intent extras: id and pos must parse as integers in onCreate, and category_id is sent as
     * the request parameter.
     */
    String id,pos,category_id;
    /**
     * intid is the story the favourite buttons act on, intpos the zero-based page and addpos
     * intpos + 1 for the counter; for example, pos "3" gives intpos 3 and addpos 4.
     */
    int intid,intpos,addpos;
    Toolbar toolbar;
    Button btn_next,btn_previous,btn_play,btn_share,btn_copy;
    ProgressDialog progressDialog;
    TextView txt_number,txt_main_title,txt_catname;
    /**
     * The next button only raises intpos while it is below count, and the slideshow sets count to
     * 0 and uses it as the page to wrap back to.
     */
    int count=1;
    RelativeLayout rel_main;
    /**
     * strSlide "1" means no slideshow is running and "2" means the time dialog was shown or a
     * slideshow is running; the play button switches between the two.
     */
    String strSlide="1",strSelectSecond;
    String value,share_title="",share_story="";
    /**
     * Slideshow period in milliseconds, taken from the dialog choice: 1000, 2000 or 5000.
     */
    int intSelectSecond;
    /**
     * Set by slideshow, and cancelled by the play toggle and by onDestroy.
     */
    Timer timer;
    LinearLayout ll_rel_ad_view;
    ModelAdsDetail modelAdsDetail;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the window fullscreen before setContentView inflates the layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_detail);
        cd = new ConnectionDetector(this);

        // The dialog can't be dismissed by the user; it is shown while the story request runs, and
        // both of getAllCategory's listeners cancel it.
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);

        context=this;
        // Font loaded from assets and used for the page counter and the title.
        tf = Typeface.createFromAsset(getApplicationContext().getAssets(), "desktop.ttf");

        // init must run first: admob and every listener below use the view fields it sets.
        init();
        // Ad settings are only requested when online; offline, just a toast is shown.
        if (cd.isConnectingToInternet()){
            admob();

        }else {
            Toast.makeText(getApplicationContext(),"Please connect internet",Toast.LENGTH_SHORT).show();
        }

        Intent intent=getIntent();
        id = intent.getStringExtra("id");
        pos = intent.getStringExtra("pos");
        category_id = intent.getStringExtra("category_id");

        // A missing or non-numeric extra makes parseInt throw NumberFormatException here, before
        // any view is wired.
        intid=Integer.parseInt(id);
        intpos=Integer.parseInt(pos);

        addpos=intpos + 1;

        cd = new ConnectionDetector(this);
        // Only when online is the dialog shown and the story list requested; offline the pager
        // never gets an adapter.
        if (cd.isConnectingToInternet()){
            progressDialog.show();
            getAllCategory();
        }

        Log.e("intpos",""+intpos);
        Log.e("intid",""+intid);


        // Volley delivers its reply on the main thread after onCreate returns, so no adapter is
        // set yet; getAllCategory sets the position again once the adapter exists.
        viewPager.setCurrentItem(intpos);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // The up arrow reaches onOptionsItemSelected as android.R.id.home, which finishes the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the pager for the page after the current one; the pager's own
                // onPageSelected listener also rewrites intpos whenever the page changes.
                viewPager.setCurrentItem(getItem(+1), true);
                if (intpos < count) {
                    intpos++;

                }
            }
        });


        btn_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On page 0, getItem(-1) gives -1, which ViewPager clamps to 0.
                viewPager.setCurrentItem(getItem(-1), true);
                if (intpos > 1){
                    intpos--;
                }
            }
        });


        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("item_data",""+intpos);
                // With no slideshow running, asks for a period; otherwise stops the running one.
                if(strSlide.equals("1"))
                {
                    final CharSequence[] items = {"1 sec", "2 sec", "5 sec"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(Detail.this);
                    builder.setTitle("Select your time");
                    builder.setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            strSelectSecond=items[item].toString();

                            if(strSelectSecond.equals("1 sec"))
                            {
                                intSelectSecond=1000;
                                btn_play.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                            }else if(strSelectSecond.equals("2 sec")){
                                intSelectSecond=2000;
                                btn_play.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                            }else if(strSelectSecond.equals("5 sec")){
                                intSelectSecond=5000;
                                btn_play.setBackgroundResource(R.drawable.ic_pause_black_24dp);
                            }
                            // Each choice also swaps the play icon for a pause icon before the
                            // Timer starts.
                            slideshow(intSelectSecond);
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // strSlide becomes "2" as soon as the dialog is shown, before any time is
                    // picked.
                    strSlide="2";


                }else if(strSlide.equals("2"))
                {
                    strSlide="1";
                    // A toggle made with no timer set only resets strSlide.
                    if (timer!= null) {
                        timer.cancel();
                        Snackbar.make(rel_main, "Slide Show Ended", Snackbar.LENGTH_SHORT).show();
                        btn_play.setBackgroundResource(R.drawable.ic_play_arrow_black_24dp);
                    }
                }
            }
        });



        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Plain-text share of the current story, sent through the system chooser.
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Xyz");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK)+getPackageName());
                // This EXTRA_TEXT replaces the one put just above. The shared text is title, line
                // separator, story, separator, then the link plus package name. Before stories
                // load, title and story are empty.
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_title + System.getProperty("line.separator")+share_story+System.getProperty("line.separator")+getString(R.string.SHARE_APP_LINK)+getPackageName());
                startActivity(Intent.createChooser(sharingIntent, "Share Link!"));
            }
        });


        btn_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the opposite button first, then saves the favourite flag for intid; the
                // database is opened and closed around each single update.
                btn_favourite.setVisibility(View.INVISIBLE);
                btn_unfavourite.setVisibility(View.VISIBLE);

                databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess.open();
                databaseAccess.updatefavourite(String.valueOf(intid));
                databaseAccess.close();
            }
        });

        btn_unfavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the favourite handler: shows the favourite button again and clears the
                // flag for intid.
                btn_favourite.setVisibility(View.VISIBLE);
                btn_unfavourite.setVisibility(View.INVISIBLE);

                databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
                databaseAccess.open();
                databaseAccess.updateunfavourite(String.valueOf(intid));
                databaseAccess.close();
            }
        });
    }


    /**
     * Shows the favourite button, or the unfavourite one when the story intid is marked in the
     * bundled database.
     */
    private void showfavornot() {
        databaseAccess = DatabaseAccess.getInstance(getApplicationContext());
        databaseAccess.open();
        List<model> row = databaseAccess.getfavornot(String.valueOf(intid));
        databaseAccess.close();

        // An empty query result counts as "0", and only a value of "1" counts as favourite.
        value = row.isEmpty() ? "0" : row.get(0).getFav();
        btn_favourite.setVisibility(value.equals("1") ? View.INVISIBLE : View.VISIBLE);
        btn_unfavourite.setVisibility(value.equals("1") ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Posts category_id to Constant.SUB_CATEGORY_URL; a reply with success 1 fills the pager, sets
     * the counter, title, share text and favourite buttons for intpos, and only then adds the
     * page-change listener.
     */
    private void getAllCategory() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Constant.SUB_CATEGORY_URL,
                response -> {
                    Log.e("result==", "--All Cat" + response);

                    // Every reply, empty or not, takes the dialog away, as a failed request does.
                    progressDialog.cancel();
                    // An empty reply ends here, with the dialog gone and the pager left empty.
                    if (!TextUtils.isEmpty(response) && response != null) {

                        Model_subcategory getmodeldata;
                        try {
                            // A reply that is not valid JSON is logged and dropped, and the pager
                            // stays empty.
                            getmodeldata = new Gson().fromJson(response, Model_subcategory.class);
                        } catch (JsonSyntaxException e) {
                            Log.e("error==", "--All Cat" + e);
                            return;
                        }

                        Log.e("getmodeldata==", "--category" + getmodeldata.toString());

                        // Any success value other than 1 leaves the pager without an adapter.
                        if (getmodeldata.data.success == 1) {

                            adapter=new pageradapter(context, getmodeldata.data.story);
                            viewPager.setAdapter(adapter);
                            viewPager.setCurrentItem(intpos);
                            // pos from the intent must be a valid index into the returned list, or
                            // get(intpos) throws.
                            share_story=getmodeldata.data.story.get(intpos).getStoryDesc();
                            share_title=getmodeldata.data.story.get(intpos).getStoryTitle();

                            // Example: pos 3 in a list of 10 stories shows "4 of 10".
                            txt_number.setText(addpos+" of "+getmodeldata.data.story.size());
                            txt_number.setTypeface(tf);

                            // Html.fromHtml with a flags argument exists only from API 24; older
                            // devices use the single-argument form.
                            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                                txt_main_title.setText(Html.fromHtml(getmodeldata.data.story.get(intpos).getStoryTitle(), Html.FROM_HTML_MODE_COMPACT));

                            } else {
                                txt_main_title.setText(Html.fromHtml(getmodeldata.data.story.get(intpos).getStoryTitle()));
                            }
                            txt_main_title.setTypeface(tf);
                            // Until the first page change, intid is still the id from the intent.
                            showfavornot();

                            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
                                @Override
                                public void onPageSelected(int position) {
                                    intpos=position;
                                    addpos=position+1;
                                    // intid follows the story on the shown page, so the favourite
                                    // buttons change that story.
                                    intid=Integer.parseInt(getmodeldata.data.story.get(position).getStoryId());
                                    showfavornot();

                                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
                                        // Only this API 24+ branch rewrites "&#039;s" before
                                        // parsing; the older branch passes the title unchanged.
                                        txt_main_title.setText(Html.fromHtml(getmodeldata.data.story.get(intpos).getStoryTitle().replace("&#039;s", "'s"), Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE));
                                    } else {
                                        txt_main_title.setText(Html.fromHtml(getmodeldata.data.story.get(intpos).getStoryTitle()));
                                    }

                                    share_story=getmodeldata.data.story.get(intpos).getStoryDesc();
                                    share_title=getmodeldata.data.story.get(intpos).getStoryTitle();
                                    txt_number.setText(addpos+" of "+getmodeldata.data.story.size());
                                }

                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                        }
                    }
                },
                error -> {
                    Log.e("error==", "--All Cat" + error);
                    progressDialog.cancel();
                }) {


            @Override
            protected Map<String, String> getParams() {
                // The only POST field is the category id, sent under Constant.PARAM_CAT_ID.
                Map<String, String> map = new HashMap<>();
                map.put(Constant.PARAM_CAT_ID, category_id);
                return map;
            }
        };
        // Each call creates its own RequestQueue from the application context, and stops it once
        // its request is done.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.addRequestFinishedListener(request -> queue.stop());
        queue.add(stringRequest);
    }




    /**
     * Fetches ad settings from Constant.ADS_URL and stores them in modelAdsDetail; when the AdMob
     * flag and its banner status are both "1", it builds a banner and adds it to ll_rel_ad_view.
     */
    private void admob(){
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Constant.ADS_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        if (!TextUtils.isEmpty(response) && response != null) {

                            try {
                                // A reply that is not valid JSON is logged and dropped, with no ad
                                // shown.
                                modelAdsDetail = new Gson().fromJson(response, new TypeToken<ModelAdsDetail>(){}.getType());
                            } catch (JsonSyntaxException e) {
                                Log.e("error==", "--ads" + e);
                                return;
                            }

                            if (modelAdsDetail.data.success==1) {

                                Log.e("check", "" + modelAdsDetail.data.adsdetail.getBannerId());

                                // An AdMob flag of "1" picks the AdMob branch; any other value
                                // goes to the InMobi checks.
                                if (modelAdsDetail.data.adsdetail.getAdmobId().equals("1")) {
                                    if (modelAdsDetail.data.adsdetail.getBannerIdStatus().equals("1")) {

                                        ll_rel_ad_view.setVisibility(View.VISIBLE);

                                        String appId = modelAdsDetail.data.adsdetail.getAppId();
                                        String bannerId = modelAdsDetail.data.adsdetail.getBannerId();
                                        // Initialises the SDK with the app id from the reply, then
                                        // builds a BANNER-size view for the banner id and adds it
                                        // to the container filling its width and height.
                                        MobileAds.initialize(getApplicationContext(), appId);
                                        AdView adView = new AdView(getApplicationContext());
                                        adView.setAdSize(AdSize.BANNER);
                                        adView.setAdUnitId(bannerId);
                                        AdRequest adRequest = new AdRequest.Builder().build();
                                        adView.loadAd(adRequest);
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                        ll_rel_ad_view.addView(adView, params);
                                    }
                                } else {

                                    Log.e("check", "" + modelAdsDetail.data.adsdetail.getInmobiAppId());

                                    // This branch only hides the container and adds no ad view.
                                    if (modelAdsDetail.data.adsdetail.getInmobiId().equals("1")) {
                                        if (modelAdsDetail.data.adsdetail.getInmobiBannerIdStatus().equals("1")) {
                                            ll_rel_ad_view.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                    }
                });
        // A one-shot queue, stopped once its request is done, as in getAllCategory.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                queue.stop();
            }
        });
        queue.add(stringRequest);
    }





    /**
     * Binds the layout views to fields; it must run after setContentView and before any listener
     * or request uses them.
     */
    private void init(){
        btn_favourite=findViewById(R.id.btn_favourite);
        btn_unfavourite=findViewById(R.id.btn_unfavourite);
        viewPager = findViewById(R.id.pager);
        txt_number=findViewById(R.id.txt_number);
        btn_next=findViewById(R.id.btn_next);
        btn_previous=findViewById(R.id.btn_previous);
        btn_play=findViewById(R.id.btn_play);
        btn_share=findViewById(R.id.btn_share);
        btn_copy=findViewById(R.id.btncopy);
        rel_main=findViewById(R.id.rel_main);
        txt_main_title=findViewById(R.id.txt_main_title);
        ll_rel_ad_view=findViewById(R.id.ll_rel_ad_view);
    }




    /**
     * Current page plus an offset, not bounded here; for example, page 2 with +1 gives 3.
     */
    private int getItem(int i) {
        return viewPager.getCurrentItem() + i;
    }

    /**
     * Starts a new Timer that fires first after 500 ms and then every counter ms; each tick posts
     * to the UI thread, because views can't be changed from the Timer's thread.
     */
    private void slideshow(int counter){
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // As in fav_detail: once intpos passes the page count, the pager goes
                        // back to page 0.
                        if (adapter != null && intpos <= adapter.getCount()) {
                            // Shows page intpos, then moves intpos on, so a tick at intpos 5 shows
                            // page 5 and leaves 6 for the next tick.
                            viewPager.setCurrentItem(intpos);
                            intpos++;
                        } else {
                            // When the pager moves to page 0, onPageSelected resets intpos to 0,
                            // so the following ticks start again from the front.
                            count = 0;
                            viewPager.setCurrentItem(count);
                        }
                    }
                });
            }
        }, 500, counter);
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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This local id hides the field id, which holds the intent extra.
        int id = item.getItemId();
        // Shares only the app's store link, not the current story.
        if(id==R.id.nav_share) {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Xyz");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.SHARE_APP_LINK)+getPackageName());
            startActivity(Intent.createChooser(sharingIntent, "Share Link!"));
            return true;

        }else if (id == R.id.nav_app){
            try {
                // Tries the store app's market: scheme first and falls back to the web store page
                // when no app handles it.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            return true;

        }else if(id==R.id.nav_rating){
            // Opens the same store page as nav_app; this branch doesn't return true, so the item
            // also goes to super.
            String package_name = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + package_name)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
            }

        }else if(id==R.id.nav_feedback) {
            try {
                // Opens a mail app with the package name, URI-encoded, as the subject; any
                // exception, including having no mail app, is swallowed.
                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                String uriText = "mailto:feedback@app.example" +
                        "?subject=" + Uri.encode(getPackageName());
                Uri uri = Uri.parse(uriText);
                sendIntent.setData(uri);
                startActivity(sendIntent);
            } catch (Exception ex) {
            }
            return true ;

        }else if (id == android.R.id.home){
            // Closes this screen; the call still falls through to super.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
