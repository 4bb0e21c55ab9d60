/*
 * Shows the stories of one category in an animated list and opens the chosen one. onCreate reads
 * the category id and title from the launching intent. When connected, it shows a blocking
 * progress dialog and calls getAllCategory, which POSTs the category id and parses the reply with
 * Gson into Model_subcategory. On success the list gets an adapter and a click listener. A tap
 * stores the position and story id in fields, then ContinueIntent passes them with the category id
 * to Detail.
 */
package com.lorvavel.balvarta;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.twotoasters.jazzylistview.JazzyListView;
import com.twotoasters.jazzylistview.effects.GrowEffect;
import com.lorvavel.balvarta.Model.Model_subcategory;

import java.util.HashMap;
import java.util.Map;

public class Subcategory extends AppCompatActivity {
    JazzyListView list_view;
    Toolbar toolbar;
    ProgressDialog progressDialog;
    private ConnectionDetector cd;
    TextView txt_toolbar;
    String category_id, sub_category_id, pos, title = "";
    int MAINPOSITION;
    /**
     * Static, so the tap count is shared by every Subcategory instance and outlives a recreated
     * activity for as long as the process lives.
     */
    public static int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subcategory);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // Not cancelable, so Back cannot close it; it stays up until the reply or error callback
        // dismisses it.
        progressDialog.setCancelable(false);
        Intent intent = getIntent();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow starts a new Home activity rather than finishing this one, so this screen
        // stays on the back stack beneath it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Subcategory.this, Home.class);
                startActivity(intent);

            }
        });
        txt_toolbar = findViewById(R.id.txt_main_title);
        category_id = intent.getStringExtra("category_id");
        Log.e("checl", category_id + "");
        pos = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        if (title != null) {
            txt_toolbar.setText(title + "");
        }
        list_view = findViewById(R.id.list_view);
        cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            progressDialog.show();
            getAllCategory();
        } else {
            // With no connection only a toast appears: no request is made and nothing retries, so
            // the list stays empty.
            Toast.makeText(getApplicationContext(), "Please connect internet", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Despite its name, this fetches the story list for category_id. Volley runs the request off
     * the main thread and delivers both callbacks on the main thread, so they can touch views
     * directly.
     */
    private void getAllCategory() {

        StringRequest strRequest = new StringRequest(Request.Method.POST, Constant.SUB_CATEGORY_URL,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        Log.e("result==", "--All Cat" + response);
                        // Every reply, empty or not, takes the dialog away, as a failed request does.
                        progressDialog.dismiss();

                        if (!TextUtils.isEmpty(response) && response != null) {
                            Gson gson = new Gson();
                            final Model_subcategory model_subcategory;
                            try {
                                model_subcategory = gson.fromJson(response, Model_subcategory.class);
                            } catch (JsonSyntaxException e) {
                                Log.e("error==", "--All Cat" + e);
                                return;
                            }
                            Log.e("getmodeldata==", "--category" + model_subcategory.toString());
                            if (model_subcategory.data.success == 1) {
                                list_view.setAdapter(new ListSubBaseAdapter(getApplicationContext(), model_subcategory.data.story));
                                list_view.setTransitionEffect(new GrowEffect());
                                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // ContinueIntent takes no arguments and reads MAINPOSITION
                                        // and sub_category_id, so both must be set before it is
                                        // called.
                                        MAINPOSITION = position;
                                        // Round-trips the id through int, which normalises it:
                                        // "007" becomes 7 and then "7". An id that is not a plain
                                        // integer, such as "12a", makes parseInt throw
                                        // NumberFormatException.
                                        sub_category_id = String.valueOf(Integer.parseInt(model_subcategory.data.story.get(position).getStoryId()));
                                        i++;
                                        ContinueIntent();
                                    }
                                });
                            }
                        }
                    }
                },
                new Response.ErrorListener() {

                    public void onErrorResponse(VolleyError error) {

                        Log.e("error==", "--All Cat" + error);
                        progressDialog.dismiss();


                    }
                }) {

            // Volley calls this while building the POST body and form-encodes the map, so the
            // server receives category_id under the key Constant.PARAM_CAT_ID.
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put(Constant.PARAM_CAT_ID, category_id);
                return MyData;
            }
        };
        // A new request queue is created on every call, and stopped once its request is done.
        RequestQueue rQueue = Volley.newRequestQueue(getApplicationContext());
        // Fires after the request ends in success, error or cancellation; stopping the queue then
        // ends its worker threads.
        rQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            public void onRequestFinished(Request<Object> request) {
                rQueue.stop();
            }
        });
        rQueue.add(strRequest);
    }

    /**
     * Every extra is sent as a String by prefixing "". A tap on row 3 gives pos "3", and a null
     * category_id would travel as "null".
     */
    final void ContinueIntent() {
        Intent intent = new Intent(Subcategory.this, Detail.class);
        intent.putExtra("id", "" + sub_category_id);
        intent.putExtra("pos", "" + MAINPOSITION);
        intent.putExtra("category_id", "" + category_id);
        startActivity(intent);

    }
}
