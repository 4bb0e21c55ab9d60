/*
 * Shows the story categories from the server. On creation it checks for an active network, and
 * only when one is connected shows a non-cancellable wait dialog and sends one GET to
 * Constant.CATEGORY_URL through a Volley queue made for that request. The response callback hides
 * the dialog and parses the JSON with Gson into Model_category. When its success value is 1, it
 * fills the animated list and wires each row to open Subcategory with that row's category id,
 * position and name. Without a network only a toast appears and the list gets no adapter; the
 * favourites button works in both cases.
 */
package com.lorvavel.balvarta;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.lorvavel.balvarta.Model.Model_category;

/**
 * Lists the story categories fetched from the server and opens Subcategory for the tapped one.
 * The favourites button opens the saved favourites.
 */
public class Home extends AppCompatActivity {
    JazzyListView list_view;
    Toolbar toolbar;
    ProgressDialog progressDialog;
    private ConnectionDetector cd;
    TextView txt_toolbar;
    Button btn_favourite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        // Not cancellable, so the dialog stays up until one of the two Volley callbacks dismisses
        // it.
        progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        // The title is emptied before the toolbar becomes the action bar; the visible name is set
        // in txt_main_title below.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        txt_toolbar = findViewById(R.id.txt_main_title);
        txt_toolbar.setText(R.string.app_name);
        btn_favourite = findViewById(R.id.btn_favourite);
        btn_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Home.this, favourite.class));
            }
        });
        list_view = findViewById(R.id.list_view);
        cd = new ConnectionDetector(this);
        // Offline, no request is sent and the dialog is never shown, so there is nothing left to
        // dismiss.
        if (cd.isConnectingToInternet()) {
            progressDialog.show();
            getAllCategory();
        } else {
            Toast.makeText(getApplicationContext(), "Please connect internet", Toast.LENGTH_SHORT).show();
        }
    }

    private void getAllCategory() {
        StringRequest strRequest = new StringRequest(Request.Method.GET, Constant.CATEGORY_URL,
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        Log.e("result==", "--All Cat" + response);
                        // Dismissed before any checks, so the dialog goes away even when the body
                        // is empty, malformed or reports failure.
                        progressDialog.dismiss();

                        if (!TextUtils.isEmpty(response)) {
                            final Model_category model_category;
                            try {
                                model_category = new Gson().fromJson(response, Model_category.class);
                            } catch (JsonSyntaxException e) {
                                Log.e("error==", "--All Cat" + e);
                                return;
                            }
                            // Any success value other than 1 leaves the list without an adapter
                            // and shows no message.
                            if (model_category.data.success == 1) {
                                list_view.setAdapter(new ListBaseAdapter(getApplicationContext(), model_category.data.category));
                                list_view.setTransitionEffect(new GrowEffect());
                                list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The tapped position indexes the same parsed list the
                                        // adapter was built from, so row and category stay
                                        // matched. For example, the second row sends position 1.
                                        Model_category.Category category = model_category.data.category.get(position);
                                        Intent intent = new Intent(Home.this, Subcategory.class);
                                        intent.putExtra("category_id", category.getCategoryId());
                                        // The list position travels as a string under "id",
                                        // separate from the server's category_id.
                                        intent.putExtra("id", "" + position);
                                        intent.putExtra("title", category.getName());
                                        startActivity(intent);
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
                });
        // A new queue is made for each call. The finished listener stops it after its single
        // request, so its dispatcher threads do not keep running.
        RequestQueue rQueue = Volley.newRequestQueue(getApplicationContext());
        rQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            public void onRequestFinished(Request<Object> request) {
                rQueue.stop();
            }
        });
        rQueue.add(strRequest);
    }
}
