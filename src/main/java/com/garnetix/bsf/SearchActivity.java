/*
 * Lets the user pick an association by name, either from autocomplete suggestions built from the
 * INTERNALTITLE string array or from a list of past searches. The choice opens CompetitionActivity
 * with that name and the id found for it in the ASSOCIATIONLIST extra. Past searches live in the
 * search_city_history preferences file as one comma-joined string under the same key, newest
 * first, and picking a suggestion moves its name to the front. The history list is hidden while
 * the search box has text and shown when it is empty, and its last row wipes the stored history.
 */
package com.garnetix.bsf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.garnetix.bsf.adapter.SearchAdapter;
import com.garnetix.bsf.adapter.SearchCityAdapter;
import com.garnetix.bsf.entity.AssociationList;
import com.garnetix.bsf.entity.SearchCityData;
import com.garnetix.bsf.utils.MLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseAct implements View.OnClickListener {
	
	private TextView tv_back;
	public SearchAdapter adapter = null;
	private List<AssociationList.Association> association_list ;
	private String association_id;
	private AutoCompleteTextView autoCompleteTextView;

    private SearchCityAdapter mSearchAutoAdapter;
    private ListView mAutoCityListView;
    /**
     * Serves both as the preferences file name and as the key of the comma-joined history string.
     */
    public static final String SEARCH_CITY_HISTORY = "search_city_history";
    private SharedPreferences sp;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initViews();
	}

	@Override
	protected void initViews() {
        sp = getSharedPreferences(SEARCH_CITY_HISTORY, Context.MODE_PRIVATE);
		// Associations passed by the caller. Chosen names are matched against it to find the id.
		association_list = (List<AssociationList.Association>) getIntent().getSerializableExtra("ASSOCIATIONLIST");
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		
        autoCompleteTextView = (AutoCompleteTextView) findViewById(R.id.etCitySearch);
        // Suggestions appear from the first typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.addTextChangedListener(new TextWatcher() {
 
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	MLog.i("s", s.toString());
                // Any typed text hides the history list, and an empty box shows it again.
                if (s!=null && !"".equals(s) && s.toString().length()>=1){
                    mAutoCityListView.setVisibility(View.INVISIBLE);
                }else{
                    mAutoCityListView.setVisibility(View.VISIBLE);
                }
            }
 
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            	
            }
 
            @Override
            public void afterTextChanged(Editable s) {
            	
            }
        });
        
		String[] internalTitle = getIntent().getStringArrayExtra("INTERNALTITLE");
		// Without titles no adapter is set, so no suggestions appear.
		if (null != internalTitle && internalTitle.length > 0) {
			adapter = new SearchAdapter<String>(SearchActivity.this,
				R.layout.text_style, internalTitle, -1);
			autoCompleteTextView.setAdapter(adapter);
		}
		autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the adapter's filtered result list, not the full title array.
				String name = adapter.getResultList().get(position).toString();
				saveSearchHistory(name);
				// The history read again, and shown from now on, also where there was none before.
				mSearchAutoAdapter = new SearchCityAdapter(SearchActivity.this, -1, SearchActivity.this);
				mAutoCityListView.setAdapter(mSearchAutoAdapter);
                mSearchAutoAdapter.notifyDataSetChanged();
				
				// The last matching name wins. With no match, association_id is null.
				association_id = null;
				for(int i = 0; i < association_list.size(); i++) {
					if(name.equals(association_list.get(i).getAssociation_name())) {
						association_id = association_list.get(i).getAssociation_id();
					}
				}
				Intent intent = new Intent(SearchActivity.this, CompetitionActivity.class);
				intent.putExtra("ASSOCIATIONID", association_id);
				intent.putExtra("NAME", name);
				startActivity(intent);
			}
		});
        
        mSearchAutoAdapter = new SearchCityAdapter(this, -1,this);
        
        mAutoCityListView = (ListView) findViewById(R.id.auto_listview);
 
        // The history list gets its adapter only when something is stored.
        String longhistory = sp.getString(SEARCH_CITY_HISTORY, "");
        if (longhistory !=null && !"".equals(longhistory)){
        	mAutoCityListView.setAdapter(mSearchAutoAdapter);
        }else{
        	mAutoCityListView.setAdapter(null);
        }
        
        mAutoCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
                List<SearchCityData> list = mSearchAutoAdapter.getmObjects();
                // The adapter holds one row past the stored names, and that extra row at index
                // list.size() is the clear action.
                if(position != list.size()){
					String name = list.get(position).getContent();
					// Setting the text also runs the text watcher, which hides the history list.
					autoCompleteTextView.setText(name);
					
					// With no list (the associations did not load) or no match, association_id is null.
					association_id = null;
					for(int i = 0; association_list != null && i < association_list.size(); i++) {
						if(name.equals(association_list.get(i).getAssociation_name())) {
							association_id = association_list.get(i).getAssociation_id();
						}
					}
					Intent intent = new Intent(SearchActivity.this, CompetitionActivity.class);
					intent.putExtra("ASSOCIATIONID", association_id);
					intent.putExtra("NAME", name);
					startActivity(intent);
                }else{
                	// 最后一项用于清空搜索历史
                	sp.edit().clear().commit();
                	// Clearing the whole preferences file removes the history string. The list has
                	// no adapter until a suggestion is picked again.
                	mAutoCityListView.setAdapter(null);
                }
			}
        });
	}

	@Override
	protected void initDatas() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;

		default:
			break;
		}
		
	}
	
    /**
     * Moves name to the front of the stored history. For example, a stored "a,b," with name b
     * splits to [a, b], drops b and inserts it first, saving "b,a,". A name not yet stored is just
     * prepended, and an empty name is ignored.
     */
    private void saveSearchHistory(String name){
        if (name.length()<1){
        	return;
        }
        String longhistory = sp.getString(SEARCH_CITY_HISTORY, "");
        // split drops trailing empty strings, so the trailing comma adds no entry.
        String[] tmpHistory = longhistory.split(",");
        ArrayList<String> history = new ArrayList<String>(Arrays.asList(tmpHistory));
 
        if (history.size() > 0) {
            for (int i = 0; i < history.size(); i++) {
                // Only the first equal entry is removed. Because every save removes the old copy
                // first, each name is stored once.
                if (name.equals(history.get(i))) {
                    history.remove(i);
                    break;
                }
            }
            history.add(0, name);
        }
 
        if (history.size() > 0) {
            SharedPreferences.Editor editor = sp.edit();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < history.size(); i++) {
                sb.append(history.get(i) + ",");
            }
            editor.putString(SEARCH_CITY_HISTORY, sb.toString()).commit();
        } else {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(SEARCH_CITY_HISTORY, name + ",").commit();
        }
    }
	
}
