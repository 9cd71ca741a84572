/*
 * Coordinates four kinds of requests by fixed request codes: 342 for the hot words, 344 for
 * suggestions while typing, 343 for the product rows of a search, and 345 for the pages of a
 * "more" list. Each new action cancels the requests whose answers it replaces, and every request
 * empties the shared params map before filling it. The keyword, the chosen tab and the page number
 * stay in fields between calls, so loadMore works on the latest search. The page registers on
 * EventBus in initView and unregisters in onDestroy; its own hot-word and history taps are posted
 * there and come back to onEventMainThread.
 */
package com.meldebex.pike.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.HotSearchBrand;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.Search;
import com.meldebex.pike.bean.SearchComposite;
import com.meldebex.pike.bean.SearchCompositeMore;
import com.meldebex.pike.bean.SearchSuggest;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.SearchNewsAdapter1;
import com.meldebex.pike.ui.adapter.SearchPicAdapter;
import com.meldebex.pike.ui.adapter.SearchPrdAdapter;
import com.meldebex.pike.ui.adapter.SearchVideoAdapter;
import com.meldebex.pike.ui.adapter.SuggestSearchCarAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.SearchTabEvent;
import com.meldebex.pike.ui.eventbus.SearchWord;
import com.meldebex.pike.ui.fragment.search.CompositeResultSearchFragment;
import com.meldebex.pike.ui.view.EasyRecyclerView.EasyRecyclerView;
import com.meldebex.pike.ui.view.EasyRecyclerView.adapter.RecyclerArrayAdapter;
import com.meldebex.pike.utils.ListDataSave;
import com.meldebex.pike.utils.MyToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The search page: an empty box shows the hot words and the searched words (kept in
 * ListDataSave, newest first, emptied by the clear row); a tap on one of them runs its search
 * through SearchWord. Typing in the search box lists matching cars as suggestions; a search (the
 * search button, the keyboard's search key or a suggestion) shows the product rows of the answer
 * (SearchPrdAdapter) over the composite result of the keyword, passed to
 * CompositeResultSearchFragment as "q". A "more" link of the result
 * (SearchTabEvent: 1 news, 2 pictures, 3 videos, 4 posts) lists all results of that kind, paged;
 * back returns to the composite result.
 */
public class SearchActivity extends BaseActivity {

    /**
     * suggestUrl and searchUrl are called with HttpLoader.get, and hotSearchUrl with
     * HttpLoader.request and no parameters.
     */
    public String suggestUrl = "https://api.search.example/c4/search-common/suggest";
    public String searchUrl = "https://api.search.example/c4/search-common/search";
    public String hotSearchUrl = "https://api.autoportal.example/c4/search-common/index";

    private EditText searchEdit;
    private ListView suggestList;
    private SuggestSearchCarAdapter suggestAdapter;
    private EasyRecyclerView moreList;
    private RecyclerArrayAdapter moreAdapter;
    /**
     * Keyword of the current search; starts empty and is handed to the more-list adapters and
     * loadMore.
     */
    private String keyword = "";
    /**
     * Tab of the last SearchTabEvent; loadMore sends it plus one, so tab 2 becomes type 3.
     */
    private int moreTab;
    /**
     * Page of the more list, starting at 1, raised before each next page and lowered again when
     * that page fails.
     */
    private int morePage;
    private View startLayout;
    private TagFlowLayout hotLayout;
    private View historyLayout;
    private ListView historyList;
    private ListView prdList;
    /**
     * Searched words, newest first; historyAdapter is built over this same list, so changes show
     * after notifyDataSetChanged.
     */
    private List<String> history;
    private ArrayAdapter<String> historyAdapter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_search);
        searchEdit = findViewById(R.id.et_search);
        suggestList = findViewById(R.id.lv_suggest);
        moreList = findViewById(R.id.rv_more);
        moreList.setLayoutManager(new LinearLayoutManager(this));
        startLayout = findViewById(R.id.sv_start);
        hotLayout = findViewById(R.id.fl_hot);
        historyLayout = findViewById(R.id.ll_history);
        historyList = findViewById(R.id.lv_history);
        prdList = findViewById(R.id.lv_prd);
        // Read once when the page is built; every later change is written back with saveList under
        // the same key.
        history = ListDataSave.getList("SearchHistory", String.class);
        historyAdapter = new ArrayAdapter<>(this, R.layout.search_suggest_item, R.id.tv_suggest_car, history);
        // The clear row is a footer that cannot be selected, so item clicks arrive only for real
        // rows and their position indexes history directly.
        historyList.addFooterView(LayoutInflater.from(this).inflate(R.layout.fragment_seach_clean_history_item, historyList, false), null, false);
        historyList.setAdapter(historyAdapter);
        // The history block is hidden while there are no searched words.
        historyLayout.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        // Registered here so the hot-word and history taps posted below reach this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Hot words are asked for with no parameters; on failure the hot area stays empty.
        HttpLoader.request(hotSearchUrl, null, HotSearchBrand.class, 342, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // Kept final so the tag click listener can look up the tapped word by position.
                final List<HotSearchBrand.DataBean> words = ((HotSearchBrand) response).getData();
                hotLayout.setAdapter(new TagAdapter<HotSearchBrand.DataBean>(words) {
                    @Override
                    public View getView(FlowLayout parent, int position, HotSearchBrand.DataBean word) {
                        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.search_hot_word_item, hotLayout, false);
                        tv.setText(word.getWord());
                        return tv;
                    }
                });
                hotLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Posting SearchWord rather than calling search sends the word down the
                        // same path as a history tap; returning true consumes the tap.
                        EventBus.getDefault().post(new SearchWord(words.get(position).getWord()));
                        return true;
                    }
                });
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
            }
        });
    }

    @Override
    public void initListener() {
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.back_in, R.anim.back_out);
            }
        });
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a box holding only spaces searches the empty keyword,
                // which runs a search but is not added to the history.
                search(searchEdit.getText().toString().trim());
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other actions return false
                // and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit asks for suggestions of the trimmed text, including a setText made by
                // code when a word is chosen.
                loadSuggestions(s.toString().trim());
            }
        });
        suggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // suggestAdapter is the adapter of the last suggestion answer, which is the one
                // the visible list shows.
                String name = suggestAdapter.getItem(position).getName();
                // setText fires afterTextChanged and so starts a suggestion request, which search
                // cancels right after.
                searchEdit.setText(name);
                search(name);
            }
        });
        historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EventBus.getDefault().post(new SearchWord(history.get(position)));
            }
        });
        findViewById(R.id.tv_clear_search_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the list in place, stores the empty list, and refreshes the adapter that
                // shares it.
                history.clear();
                ListDataSave.saveList("SearchHistory", history);
                historyAdapter.notifyDataSetChanged();
                historyLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A word chosen on the page (a hot word or a searched word) is searched as if typed.
     */
    public void onEventMainThread(SearchWord event) {
        // As with a suggestion, setText first starts a suggestion request that search then
        // cancels.
        searchEdit.setText(event.getWord());
        search(event.getWord());
    }

    /**
     * Lists the cars matching the typed text; an empty text clears the list.
     */
    private void loadSuggestions(String text) {
        // Cancelling first keeps an answer for older text from replacing the suggestions of newer
        // text. Typing "ab" and then "abc" leaves only the "abc" request.
        HttpLoader.cancelRequest(344);
        // An empty text brings back the start layout with the hot and searched words.
        if (text.isEmpty()) {
            suggestList.setVisibility(View.GONE);
            startLayout.setVisibility(View.VISIBLE);
            return;
        }
        params.clear();
        params.put("code", text);
        HttpLoader.get(suggestUrl, params, SearchSuggest.class, 344, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // Each answer builds a new adapter, which the suggestion click listener reads
                // through this field.
                suggestAdapter = new SuggestSearchCarAdapter(context, R.layout.search_suggest_item, ((SearchSuggest) response).getData());
                suggestList.setAdapter(suggestAdapter);
                suggestList.setVisibility(View.VISIBLE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
            }
        });
    }

    /**
     * Shows the composite result of the keyword in place of the suggestions, and puts the keyword
     * at the top of the searched words (at most 10).
     */
    private void search(final String keyword) {
        // The setText calls before a search start a suggestion request, and its answer would make
        // the suggestion list visible over the result.
        HttpLoader.cancelRequest(344);
        // the result shown so far is replaced: its answers still on the way are dropped
        HttpLoader.cancelRequest(343);
        HttpLoader.cancelRequest(346);
        HttpLoader.cancelRequest(345);
        // Stored for the more list, which searches the same keyword.
        this.keyword = keyword;
        suggestList.setVisibility(View.GONE);
        moreList.setVisibility(View.GONE);
        startLayout.setVisibility(View.GONE);
        // Empty keywords still search but never enter the history.
        if (!keyword.isEmpty()) {
            // Removing first keeps each word once and moves a repeated word to the top. With 10
            // stored words, a new one makes 11 and the oldest, now at index 10, is dropped.
            // Repeating a stored word keeps the count unchanged.
            history.remove(keyword);
            history.add(0, keyword);
            if (history.size() > 10) {
                history.remove(10);
            }
            ListDataSave.saveList("SearchHistory", history);
            historyAdapter.notifyDataSetChanged();
            historyLayout.setVisibility(View.VISIBLE);
        }
        // Type 1, page 1 asks for the general search, whose product rows fill prdList.
        params.clear();
        params.put("code", keyword);
        params.put("type", "1");
        params.put("page", "1");
        params.put("source", "app");
        HttpLoader.get(searchUrl, params, Search.class, 343, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                List<Search.DataBeanXX.PrdBean> prd = ((Search) response).getData().getPrd();
                prdList.setAdapter(new SearchPrdAdapter(context, prd, keyword));
                // The product list is hidden when the answer has no products.
                prdList.setVisibility(prd.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
            }
        });
        Bundle bundle = new Bundle();
        bundle.putString("q", keyword);
        // The fragment is replaced on every search, so the composite result belongs to the latest
        // keyword. commitAllowingStateLoss lets the swap run even after the activity's state has
        // been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_result, CompositeResultSearchFragment.newInstance(bundle))
                .commitAllowingStateLoss();
    }

    /**
     * Lists all results of the kind of the tapped "more" link, from the first page.
     */
    public void onEventMainThread(SearchTabEvent event) {
        // A page still loading for an earlier tab is cancelled, since its callback adds to
        // moreAdapter, which is about to be replaced.
        HttpLoader.cancelRequest(345);
        moreTab = event.getTab();
        // Every tap starts over from page 1 with a new adapter.
        morePage = 1;
        if (moreTab == 2) {
            moreAdapter = new SearchPicAdapter(this, keyword);
        } else if (moreTab == 3) {
            moreAdapter = new SearchVideoAdapter(this, keyword);
        } else {
            // This branch serves tab 1 news, tab 4 posts and any other tab, all with
            // SearchNewsAdapter1.
            final SearchNewsAdapter1 newsAdapter = new SearchNewsAdapter1(this, keyword);
            newsAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    SearchCompositeMore.DataBean item = newsAdapter.getItem(position);
                    Intent intent;
                    // Rows signed "article" open NewDetaActivity with their id, and any other sign
                    // opens CommunityDetailsActivity without one. Both receive the share url and
                    // title.
                    if ("article".equals(item.getSign())) {
                        intent = new Intent(context, NewDetaActivity.class);
                        intent.putExtra("id", "" + item.getId());
                    } else {
                        intent = new Intent(context, CommunityDetailsActivity.class);
                    }
                    intent.putExtra("url", item.getShareurl());
                    intent.putExtra("title", item.getSharetitle());
                    startActivity(intent);
                    overridePendingTransition(R.anim.open_in, R.anim.open_out);
                }
            });
            moreAdapter = newsAdapter;
        }
        // Set before the first page is asked for, so the progress state shows while it loads.
        moreList.setAdapterWithProgress(moreAdapter);
        // Reaching the footer asks for the next page; morePage goes up before loadMore reads it.
        moreAdapter.setMore(R.layout.load_progress_foot, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                morePage++;
                loadMore();
            }
        });
        moreAdapter.setNoMore(null);
        moreList.setVisibility(View.VISIBLE);
        // Loads the first page, with morePage at 1.
        loadMore();
    }

    /**
     * One page of the results of one kind: the search request with type 2 news, 3 pictures,
     * 4 videos or 5 posts. Pictures and videos come in the composite answer's lists, news and posts
     * as the rows of the later composite pages.
     */
    private void loadMore() {
        params.clear();
        params.put("code", keyword);
        // Tab plus one gives the request type: tab 1 news sends 2, and tab 4 posts sends 5.
        params.put("type", String.valueOf(moreTab + 1));
        params.put("page", String.valueOf(morePage));
        params.put("source", "app");
        // Picture and video tabs are parsed as SearchComposite and read from its image or video
        // list; news and posts are parsed as SearchCompositeMore rows.
        boolean composite = moreTab == 2 || moreTab == 3;
        HttpLoader.get(searchUrl, params, composite ? SearchComposite.class : SearchCompositeMore.class, 345, new HttpLoader.ResponseListener() {
            @Override
            public void onGetResponseSuccess(int requestCode, RBResponse response) {
                // The class of the answer tells the cases apart and matches the class chosen
                // above.
                if (response instanceof SearchCompositeMore) {
                    moreAdapter.addAll(((SearchCompositeMore) response).getData());
                } else if (((SearchComposite) response).getData() == null) {
                    // An answer without data is passed to addAll as null.
                    moreAdapter.addAll(null);
                } else if (moreTab == 2) {
                    moreAdapter.addAll(((SearchComposite) response).getData().getImgInfo());
                } else {
                    moreAdapter.addAll(((SearchComposite) response).getData().getVidoInfo());
                }
            }

            @Override
            public void onGetResponseError(int requestCode, VolleyError error) {
                // A failed next page is asked for again when the footer next comes into sight.
                MyToast.showShortToast(context, "请检查您的网络");
                // If page 3 fails, morePage goes back to 2, and the next time the footer comes
                // into view it is raised to 3 again. A failed first page leaves morePage at 1 and
                // does not pause the list.
                if (morePage > 1) {
                    morePage--;
                    moreAdapter.pauseMore();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open more list, cancelling its page, and the composite result shows
        // again; only then does back leave the page.
        if (moreList.getVisibility() == View.VISIBLE) {
            HttpLoader.cancelRequest(345);
            moreList.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Matches the register in initView; every request code this page uses is cancelled as it
        // goes away.
        EventBus.getDefault().unregister(this);
        HttpLoader.cancelRequest(342);
        HttpLoader.cancelRequest(343);
        HttpLoader.cancelRequest(344);
        HttpLoader.cancelRequest(345);
        HttpLoader.cancelRequest(346);
        super.onDestroy();
    }
}
