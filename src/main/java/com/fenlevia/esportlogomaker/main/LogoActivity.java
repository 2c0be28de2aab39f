/*
 * Lets the user pick a logo image from categories of remote webp files and returns the chosen
 * image's URL as the activity result. Category names and counts arrive as parallel arrays in the
 * intent extras, and the first category is shown at start. A search box with a filtered suggestion
 * list switches to another category and rebuilds the horizontal tab strip around it. Tapping a
 * grid cell rebuilds the file URL from the stored category name and count, sets it as the result
 * together with the position, and finishes. onDataPass also sets a result, with category and value
 * as strings, but leaves the activity open.
 */
package com.fenlevia.esportlogomaker.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlevia.esportlogomaker.AdsLib.AdsHelper;
import com.fenlevia.esportlogomaker.AppTabs.LogoTab;
import com.fenlevia.esportlogomaker.R;
import com.fenlevia.esportlogomaker.adapter.CatAdapter;
import com.fenlevia.esportlogomaker.adapter.RecyclerItemClickListener;
import com.fenlevia.esportlogomaker.adapter.TabItemsAdapter;
import com.fenlevia.esportlogomaker.constant_value;

import java.util.ArrayList;

public class LogoActivity extends AppCompatActivity implements LogoTab.OnFragmentInteractionListener , OnDataPassListener {
    RecyclerView mRecyclerView;
    /**
     * The category shown now; the grid's click listener reads these fields when a click happens,
     * so it always answers for the category that settingAdapter stored last.
     */
    int adpLength;
    String adpCtName;

    /**
     * Parallel arrays: index i gives a category's name and its image count.
     */
    String[] categoryNameList;
    int[] categoryLengthList;


    SearchView searchView;
    ListView listView;
    CardView hintBox;
    ArrayAdapter<String> adapter;

    /**
     * Category names in intent order, used by the suggestion list and the tab strip; listIcons
     * holds each name's icon URL at the same index.
     */
    ArrayList<String> list;
    ArrayList<String> listIcons;
    RecyclerView recyclerView;

    boolean adsEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        searchView = findViewById(R.id.searchView);
        listView = findViewById(R.id.listView);
        hintBox = findViewById(R.id.hint_box);
        recyclerView = findViewById(R.id.tabs_rv);

        list = new ArrayList<>();
        listIcons = new ArrayList<>();

        Bundle getData = getIntent().getExtras();
        // The arrays and the ads flag are read only when the intent carries extras.
        if(getData != null){
            categoryNameList = getData.getStringArray("CATEGORY_NAMES");
            categoryLengthList = getData.getIntArray("CATEGORY_LENGTHS");

            adsEnabled = getData.getBoolean("LEM_ADS_KEY", true);
        }

        if (adsEnabled) {
            new AdsHelper(this).showUnityBanner(constant_value.bnr_fb);
        }else
            findViewById(R.id.banner_ad).setVisibility(View.GONE);


        addTabs();
    }

    /**
     * Both numbers are sent as strings, so catPos 2 and byValue 7 become "2" and "7"; the activity
     * stays open, so a later setResult replaces this one.
     */
    @Override
    public void onDataPass(int catPos, int byValue) {
        Intent intent = new Intent();
        intent.putExtra("Cat", (catPos+""));
        intent.putExtra("Value", (byValue+""));
        setResult(RESULT_OK, intent);
    }

    /**
     * Needs at least one category, because index 0 is shown first.
     */
    private void addTabs(){
        for(String str : categoryNameList) {
            list.add(str);
            listIcons.add( "http://assets.example/esport_logomaker/icon/" + str + ".webp");
        }
        settingAdapter(categoryNameList[0], categoryLengthList[0]);
        settingSearchView();
    }

    private void settingAdapter(String adpCtName, int adpLength){
        this.adpCtName = adpCtName;
        this.adpLength = adpLength;
        // File numbers count down from adpLength: with 3 images, positions 0, 1 and 2 get files 3,
        // 2 and 1.
        String imgArray[] = new String[adpLength];

        // images are listed newest first, so the file number counts down
        for (int i = 0, j=adpLength; i < adpLength ; i++, j--) {
            imgArray[i] = "http://assets.example/esport_logomaker/" + adpCtName + "/"+ adpCtName + j +".webp";
        }

        mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this , 3));
        mRecyclerView.setAdapter(new CatAdapter(imgArray, this, true, adsEnabled));

        // The click listener is added to the same RecyclerView on every call to settingAdapter.
        mRecyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position) {
                        // Reverses the countdown used to build imgArray: with adpLength 3,
                        // position 0 gives file 3, so the returned URL matches the image shown in
                        // that cell.
                        int j = LogoActivity.this.adpLength - position;
                        Intent intent = new Intent();
                        intent.putExtra("Cat", "http://assets.example/esport_logomaker/" + LogoActivity.this.adpCtName + "/"+ LogoActivity.this.adpCtName + j +".webp");
                        intent.putExtra("POSITION", position);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                })
        );
    }

    private void settingSearchView(){
        adapter=new ArrayAdapter<>(this, R.layout.hind_list_text, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked name is read from the view and looked up again in list, because
                // positions in a filtered adapter differ from positions in list, and only the
                // index in list is valid for the parallel arrays.
                String tabItem=((TextView)view).getText().toString();
                Toast.makeText(LogoActivity.this, tabItem, Toast.LENGTH_SHORT).show();
                for(int i=0;i<list.size();i++){
                    if(list.get(i).equals(tabItem)){
                        settingAdapter(categoryNameList[i], LogoActivity.this.categoryLengthList[i]);
                        hintBox.setVisibility(View.GONE);
                        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(LogoActivity.this, LinearLayoutManager.HORIZONTAL, false);
                        horizontalLayoutManagaer.scrollToPosition(i);
                        recyclerView.setLayoutManager(horizontalLayoutManagaer);
                        // The tab strip is rebuilt with the matching index passed in and scrolled
                        // to it.
                        recyclerView.setAdapter(new TabItemsAdapter(LogoActivity.this, listIcons, list, i));
                        searchView.clearFocus();
                        searchView.onActionViewCollapsed();
                    }
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {


                // Only an exact, case-sensitive category name matches; any partial query shows the
                // "No Match found" toast.
                if(list.contains(query)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).equals(query)) {
                            settingAdapter(categoryNameList[i], LogoActivity.this.categoryLengthList[i]);
                            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(LogoActivity.this, LinearLayoutManager.HORIZONTAL, false);
                            horizontalLayoutManagaer.scrollToPosition(i);
                            recyclerView.setLayoutManager(horizontalLayoutManagaer);
                            recyclerView.setAdapter(new TabItemsAdapter(LogoActivity.this, listIcons, list, i));
                            hintBox.setVisibility(View.GONE);
                            searchView.clearFocus();
                            searchView.onActionViewCollapsed();
                            Toast.makeText(LogoActivity.this, query, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else{
                    Toast.makeText(getApplicationContext(), "No Match found",Toast.LENGTH_LONG).show();
                }
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }
            @Override public boolean onQueryTextChange(String newText) {
                // Filters the suggestions as the user types; the hint box appears once there is
                // text and hides again when the box is emptied.
                adapter.getFilter().filter(newText);
                if(hintBox.getVisibility()==View.GONE && newText.length()>0)
                    hintBox.setVisibility(View.VISIBLE);
                else if(newText.length()==0)
                    hintBox.setVisibility(View.GONE);
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open search and leaves the activity only when the search is
        // already closed.
        if(!searchView.isIconified()) {
            searchView.clearFocus();
            searchView.onActionViewCollapsed();
        }
        else
            super.onBackPressed();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

}
