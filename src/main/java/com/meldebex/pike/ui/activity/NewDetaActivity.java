/*
 * Shows one news article: a WebView loads the article page with a channel query parameter and site
 * cookies, and a ListView below it shows a car-series header, up to three comments, and a
 * related-reading footer. setupPage starts everything. It picks the endpoints from the "channel"
 * extra (set means a media article, absent means regular news), configures the WebView, then calls
 * initTitleBar and initDetailViews; initDetailViews fires loadNewsDetail and loadShareInfo, and a
 * successful detail response chains into loadComments. Every request refills the inherited params
 * map after clearing it. Clicks, EventBus comment events and the comment dialog all depend on
 * newsData and sessionId, and a published comment triggers loadComments again.
 */
package com.meldebex.pike.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.meldebex.pike.R;
import com.meldebex.pike.bean.NewsAboutInfo;
import com.meldebex.pike.bean.NewsComment1;
import com.meldebex.pike.bean.RBResponse;
import com.meldebex.pike.bean.WebNewsInfo;
import com.meldebex.pike.bean.ZanOrCollect;
import com.meldebex.pike.global.AutomakerApplication;
import com.meldebex.pike.manger.PublishCommentManger;
import com.meldebex.pike.net.HttpLoader;
import com.meldebex.pike.ui.adapter.NewsAboutReadAdapter;
import com.meldebex.pike.ui.adapter.NewsCarsRecommendAdapter;
import com.meldebex.pike.ui.adapter.NewsCommentsAdapter;
import com.meldebex.pike.ui.adapter.NewsCraMarkCommentsAdapter;
import com.meldebex.pike.ui.base.BaseActivity;
import com.meldebex.pike.ui.eventbus.CommentsEvent2;
import com.meldebex.pike.ui.view.BadgeView;
import com.meldebex.pike.ui.view.NestListView;
import com.meldebex.pike.ui.view.NoScrollGridView;
import com.meldebex.pike.ui.view.dialog.BottomDialog;
import com.meldebex.pike.utils.AppInfoUtil;
import com.meldebex.pike.utils.ButtonUtil;
import com.meldebex.pike.utils.CollectionActionUtils;
import com.meldebex.pike.utils.InspectionUtil;
import com.meldebex.pike.utils.LogUtils;
import com.meldebex.pike.utils.MyToast;
import com.meldebex.pike.utils.ReLogin;
import com.meldebex.pike.utils.ShareUtil;
import com.meldebex.pike.utils.SharedPreferencesUitl;
import com.meldebex.pike.utils.StatusBarUtil;
import com.meldebex.pike.utils.StringUtils;
import com.meldebex.pike.utils.UIUtils;
import com.meldebex.pike.utils.framework.Base64Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Locale;
import java.util.Map;

/**
 * 资讯详情
 */
public class NewDetaActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {
	private static final String logTag = "NewDetaActivity";
	/**
	 * shareLogo, together with shareTitle and sharePic below, stays empty until loadShareInfo
	 * answers, so an early share sends empty strings; shareUrl is copied from the raw "url" extra
	 * before setupPage appends the channel parameter.
	 */
	private String statusValue = "",shareLogo = "";
	private String newsUrl = "",shareUrl = "",sharePic = "",shareTitle = "";
	/**
	 * Defaults for regular news; when the "channel" extra is present, setupPage replaces
	 * aboutNewsUrl and commentsUrl with the media endpoints and sets commentType to the channel
	 * value.
	 */
	private String aboutNewsUrl = "https://api.autoportal.example/news/story/index",
			zanOrCollectUrl = "https://api.autoportal.example/user/person/zan-or-collect",
			commentsUrl = "https://api.autoportal.example/comments/index/story-list",
			commentType = "story",aliPayUrl,userToken,meldebexToken;
	/**
	 * shareSource stays 0 unless a channel is present (then 3); zanCount and commentCount are
	 * overwritten by every successful loadComments.
	 */
	private int shareSource,zanCount,commentCount;
	//部分View变量声明
	private WebView webView;
	private ListView commentListView;
	/**
	 * commentFooterView wraps the related-reading list, and carSeriesHeader is the list header;
	 * both are inflated in initDetailViews, not found in the content layout.
	 */
	private View commentFooterView,carSeriesHeader,carCardView;
	private NestListView relatedNewsList;
    private RelativeLayout carSeriesLayout,titleBar;
	private LinearLayout modelLayout,reducePriceLayout;
    private NoScrollGridView recommendCarGrid;
    private TextView reducePriceText,carTitle,msrpText,viewAllCommentsView,aliPayButton,queryButton,publishButton,sinaShareText,weixinShareText,
			qqButton,qzoneButton,weixinCircleButton;
    private ImageView carImage;
	private ImageButton  rightShareButton,shareButton,collectButton,zanButton,commentButton;
	private FrameLayout loadingView;
    //Intent变量声明
    private Intent intent;
	//其它变量声明
	public String newsId,sessionId;
	private String newsType;
	private BottomDialog commentDialog;
	private EditText commentEditText;
	private NewsAboutInfo newsAboutInfo;
	private NewsAboutInfo.DataBean newsData;
	private NewsComment1 commentData;
	private NewsCarsRecommendAdapter recommendCarAdapter;
	private NewsAboutReadAdapter relatedReadAdapter;
	private NewsCommentsAdapter commentsAdapter;
	private NewsCraMarkCommentsAdapter craMarkCommentsAdapter;
    private NewsAboutInfo.DataBean.RelatechexiBean relatedCar;
    private ShareUtil shareUtil;
	private PublishCommentManger publishManager;
	private BadgeView zanBadge,commentBadge;
	/**
	 * A null channel means a regular news article; non-null switches request types, endpoints,
	 * comment adapter and the reply page type.
	 */
	private String channel,zanStatus;
    private int statusBarColor;

	@Override
	protected void setStatusBar() {
		statusBarColor=getResources().getColor(R.color.white);
		StatusBarUtil.setColor(this, statusBarColor);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the session after returning from any screen; an empty string means logged out.
		sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
	}
	@Override
	public void trackPage() {
		CollectionActionUtils.collectAction(this, "news_load", newsId);
	}
	/**
	* 加载数据
	*/
	private void loadNewsDetail(){
		// The only request key is the article id; an error response is ignored, so newsData stays
		// null and onClick keeps ignoring every click.
		params.clear();
		params.put("id", newsId);
		HttpLoader
				.request(aboutNewsUrl,
						params, NewsAboutInfo.class,
						298, new HttpLoader.ResponseListener() {
					@Override
					public void onGetResponseError(int requestCode,
												   VolleyError error) {

					}

					@Override
					public void onGetResponseSuccess(final int requestCode,
													 RBResponse response) {

						newsAboutInfo = (NewsAboutInfo) response;
						newsData = newsAboutInfo.getData();
						//相关车系的加载
						if (newsData.getRelatechexi()!=null&&newsData.getRelatechexi().size()>0) {
							carCardView.setVisibility(View.VISIBLE);
							relatedCar = newsData.getRelatechexi().get(0);
							carTitle.setText(relatedCar.getName());
							msrpText.setText(relatedCar.getMsrp());
							// An empty reduce-price string hides the price-cut row; any other text
							// is shown as is.
							if(relatedCar.getReduce_price().equals("")){
								reducePriceLayout.setVisibility(View.GONE);
							}else{
								reducePriceText.setText(relatedCar.getReduce_price());
								reducePriceLayout.setVisibility(View.VISIBLE);
							}
							ImageLoader.getInstance().displayImage(relatedCar.getImgurl(), carImage);
						}else{
							carCardView.setVisibility(View.GONE);
						}
						//车款加载
						if (newsData.getContinueview()!=null&&newsData.getContinueview().size()>0) {
							modelLayout.setVisibility(View.VISIBLE);
							// Both branches build a fresh adapter from the new list and set it, so
							// a reload never reuses old data.
							if (recommendCarAdapter==null) {
								recommendCarAdapter = new NewsCarsRecommendAdapter(context,
										R.layout.loyout_news_recommend_car_item, newsData.getContinueview());
								recommendCarGrid.setAdapter(recommendCarAdapter);
							}else{
								recommendCarAdapter = new NewsCarsRecommendAdapter(context,
										R.layout.loyout_news_recommend_car_item, newsData.getContinueview());
								recommendCarGrid.setAdapter(recommendCarAdapter);
							}
						}else{
							modelLayout.setVisibility(View.GONE);
						}
						//收藏状态加载
						if (newsData.getIsfavorite()==0) {
							collectButton.setImageResource(R.drawable.collect1);
						}else{
							collectButton.setImageResource(R.drawable.collect11);
						}
						//推荐阅读加载
						if (relatedReadAdapter==null) {
							relatedReadAdapter = new NewsAboutReadAdapter(context,
									R.layout.layout_news_single_item, newsData.getRelatenews());
							relatedNewsList.setAdapter(relatedReadAdapter);
						}else{
							relatedReadAdapter = new NewsAboutReadAdapter(context,
									R.layout.layout_news_single_item, newsData.getRelatenews());
							relatedNewsList.setAdapter(relatedReadAdapter);
						}
						//评论列表加载
						if (commentsAdapter!=null) {
							commentsAdapter.notifyDataSetChanged();
						}
						//车场景资讯评论加载
						if (craMarkCommentsAdapter!=null) {
							craMarkCommentsAdapter.notifyDataSetChanged();
						}
						// Comments load only after the detail succeeds, so badges and the comment
						// list depend on this response.
						loadComments();

					}
				});
	}

	/**
	 * Fetches share title, picture and logo; the "type" sent is "cheshihao_news" when a channel is
	 * present and "news" otherwise.
	 */
	private void loadShareInfo(){
		params.clear();
		params.put("act", "get-appcallback");
		if(channel!=null){
			params.put("type", "cheshihao_news");
		}else{
			params.put("type", "news");
		}
		params.put("id", newsId);
		HttpLoader
				.request("https://api.autoportal.example/c4/data-v1/execute",
						params, WebNewsInfo.class,
						351, new HttpLoader.ResponseListener() {
					@Override
					public void onGetResponseError(int requestCode,
												   VolleyError error) {
						MyToast.showShortToast(context, "请检查网络");
					}

					@Override
					public void onGetResponseSuccess(final int requestCode,
													 RBResponse response) {

						WebNewsInfo info = (WebNewsInfo)response;
						shareTitle=info.getData().getSharetitle();
						sharePic=info.getData().getSharePic();
						shareLogo=info.getData().getShare_logo();

					}
				});
	}

	/**
	 * Requests only the first page of three comments; the full list is opened in
	 * NewsCommentsActivity through the footer link.
	 */
	private void loadComments(){
		params.clear();
		params.put("id", newsId);
		params.put("page", "1");
		params.put("pagesize", "3");
		HttpLoader
				.request(commentsUrl,
						params, NewsComment1.class,
						287, new HttpLoader.ResponseListener() {
					@Override
					public void onGetResponseError(int requestCode,
												   VolleyError error) {
						MyToast.showShortToast(context, "请检查您的网络");
					}

					@Override
					public void onGetResponseSuccess(final int requestCode,
													 RBResponse response) {

						commentData = (NewsComment1) response;
						// Both footers are removed first, because this method runs again after a
						// relogin or a published comment, and adding them each time would stack
						// duplicates.
						commentListView.removeFooterView(viewAllCommentsView);
						commentListView.removeFooterView(commentFooterView);
						// Code 202 starts a relogin and retries this same request in its callback;
						// no count, badge or adapter is updated for that response.
						if (commentData.getCode()==202) {
							new ReLogin().relogin(context, new Runnable() {
								@Override
								public void run() {
									loadComments();
								}
							});
						}else{
							commentCount = commentData.getData().getTotalNum();
							zanCount = commentData.getData().getZan();
							viewAllCommentsView.setText("查看全部评论");
							// A count below 1 hides any existing badge; a positive count builds a
							// new BadgeView on the button, e.g. zanCount 5 draws "5" at the
							// top-left, offset 25 by 2.
							if (zanCount<1) {
								if (zanBadge != null)
									zanBadge.setVisibility(View.GONE);
							} else {
								zanBadge = new BadgeView(context);
								zanBadge.setBadgeCount(zanCount);
								zanBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
								zanBadge.setBadgeMargin(25, 2, 0, 0);
								zanBadge.setTargetView(zanButton);
							}
							if(commentCount<1){
								if(commentBadge!=null)
									commentBadge.setVisibility(View.GONE);
							}else{
								commentBadge = new BadgeView(context);
								commentBadge.setBadgeCount(commentCount);
								commentBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
								commentBadge.setBadgeMargin(25, 2, 0, 0);
								commentBadge.setTargetView(commentButton);
							}
							// Media articles use the car-mark comment adapter, and regular news
							// uses the plain one; both get the full total, not just the three
							// shown items.
							if (channel!=null) {
								craMarkCommentsAdapter = new NewsCraMarkCommentsAdapter(context,
										commentData.getData().getList(), newsId, commentData.getData().getTotalNum());
								commentListView.setAdapter(craMarkCommentsAdapter);
							}else{
								commentsAdapter = new NewsCommentsAdapter(context,
										commentData.getData().getList(), newsId, commentData.getData().getTotalNum());
								commentListView.setAdapter(commentsAdapter);							}
							// Only three comments are fetched, so the view-all link appears only
							// when more exist: a total of 3 shows no link, 4 does. The
							// related-reading footer is always added after it, below the link.
							if (commentData.getData().getTotalNum()>3) {
								commentListView.addFooterView(viewAllCommentsView);
							}
							commentListView.addFooterView(commentFooterView);
						}

					}
				});

	}

	/**初始化标题栏*/
	public void initTitleBar() {
		// Builds the title bar from the content layout; it must run before initDetailViews and
		// bindClickListeners, which use the buttons found here.
		sessionId = SharedPreferencesUitl.getString(context, "session_id", "");
		ImageButton backButton = (ImageButton) findViewById(R.id.imgbtn_left);
		rightShareButton = (ImageButton) findViewById(R.id.ib_right);
		backButton.setVisibility(View.VISIBLE);
		rightShareButton.setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.txt_title)).setVisibility(View.GONE);
		collectButton = (ImageButton) findViewById(R.id.imgbtn_text);
		shareButton = (ImageButton) findViewById(R.id.imgbtn_right);
		zanButton = (ImageButton) findViewById(R.id.ib_zan);
		zanButton.setVisibility(View.VISIBLE);
		collectButton.setVisibility(View.VISIBLE);
		// Without an article id, share and collect are hidden; the like button stays visible
		// either way.
		if (newsId == null) {
			shareButton.setVisibility(View.GONE);
			collectButton.setVisibility(View.GONE);
		} else {//资讯类型
			newsType = "news";
			shareButton.setVisibility(View.VISIBLE);
			shareButton.setImageResource(R.drawable.new_share);
		}
	}

	private void initDetailViews(){
		// The like state is kept per device under the article id as key: "1" is written after a
		// successful like, and the default "0" shows the unliked icon.
		zanStatus = SharedPreferencesUitl.getString(context,
				newsId, "0");
		// The related-reading list lives inside this footer view, not in the activity layout.
		commentFooterView = View.inflate(this, R.layout.nest_listview, null);
		relatedNewsList = (NestListView) commentFooterView.findViewById(R.id.nest_lv);
		if (zanStatus.equals("0")) {
			zanButton.setImageResource(R.drawable.his_zan);
		}else{
			zanButton.setImageResource(R.drawable.his_zan_1);
		}
		carSeriesHeader = View.inflate(this, R.layout.news_car_series1, null);
		carSeriesLayout = (RelativeLayout)carSeriesHeader.findViewById(R.id.rl_car_series);
		carCardView = carSeriesHeader.findViewById(R.id.cv);
		carTitle = (TextView)carSeriesHeader.findViewById(R.id.tv_title);
		msrpText = (TextView)carSeriesHeader.findViewById(R.id.tv_msrp);
		queryButton = (TextView)carSeriesHeader.findViewById(R.id.tv_query);
		aliPayButton = (TextView)carSeriesHeader.findViewById(R.id.tv_ali_pay);
		reducePriceText = (TextView)carSeriesHeader.findViewById(R.id.tv_reduce_price);
		carImage = (ImageView)carSeriesHeader.findViewById(R.id.iv_img);
		modelLayout = (LinearLayout)carSeriesHeader.findViewById(R.id.ll_model);
		reducePriceLayout = (LinearLayout)carSeriesHeader.findViewById(R.id.ll_reduce_price);
		recommendCarGrid = (NoScrollGridView)carSeriesHeader.findViewById(R.id.gv_recommend_car);
		qqButton = (TextView)carSeriesHeader.findViewById(R.id.tv_qq);
		qzoneButton = (TextView)carSeriesHeader.findViewById(R.id.tv_qq_zone);
		weixinCircleButton = (TextView)carSeriesHeader.findViewById(R.id.tv_weixin_circle);
		sinaShareText = (TextView)carSeriesHeader.findViewById(R.id.tv_sina);
		weixinShareText = (TextView)carSeriesHeader.findViewById(R.id.tv_weixin);
		// The header is added here, before loadComments sets any adapter; on older platform
		// versions ListView accepts headers only before setAdapter.
		commentListView.addHeaderView(carSeriesHeader);
		// The view-all footer is built in code; its text is set in loadComments each time comments
		// arrive.
		viewAllCommentsView = new TextView(context);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
		viewAllCommentsView.setLayoutParams(params);
		viewAllCommentsView.setPadding(0,30,0,30);
		viewAllCommentsView.setGravity(Gravity.CENTER);
		viewAllCommentsView.setTextColor(getResources().getColor(R.color.color_84849E));
		viewAllCommentsView.setTextSize(12);
		viewAllCommentsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openAllComments();
			}
		});
		// Both requests start at once, and listeners are bound right after; clicks before the
		// detail arrives are dropped by the newsData check in onClick.
		loadNewsDetail();
		loadShareInfo();
		bindClickListeners();
	}

	/**
	 * Needs commentButton from setupPage, the title-bar buttons from initTitleBar and the header
	 * views from initDetailViews, so it has to run after all three.
	 */
	private void bindClickListeners() {//控件点击事件注册
		//底部bar点击注册事件
		commentButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		collectButton.setOnClickListener(this);
		//底部list点击注册事件
		carSeriesLayout.setOnClickListener(this);
		relatedNewsList.setOnItemClickListener(this);
		recommendCarGrid.setOnItemClickListener(this);
		qqButton.setOnClickListener(this);
		qzoneButton.setOnClickListener(this);
		weixinShareText.setOnClickListener(this);
		weixinCircleButton.setOnClickListener(this);
		sinaShareText.setOnClickListener(this);
		rightShareButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		aliPayButton.setOnClickListener(this);
		zanButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click is ignored until loadNewsDetail has succeeded, because several branches read
		// newsData.
		if (newsData == null) {
			return;
		}
		switch (v.getId()) {
			case R.id.tv_ping:
				openAllComments();
				break;
			case R.id.imgbtn_right:
				// The top and title-bar share buttons both open the general share panel; the
				// header buttons below each share straight to one platform.
				shareUtil.shareWithCircleThumb(SHARE_MEDIA.MORE,sharePic,shareUrl,shareTitle,shareSource,shareLogo);
				break;
			case R.id.ib_right:
				shareUtil.shareWithCircleThumb(SHARE_MEDIA.MORE,sharePic,shareUrl,shareTitle,shareSource,shareLogo);
				break;
			case R.id.rl_car_series:
				openCarSeries();
				break;
			case R.id.tv_query: {
				// Uses the first related series, the same one shown in the header card.
				int id=newsData.getRelatechexi().get(0).getId();
				Intent intent = new Intent(context,
						EnquiryActivity.class);
				intent.putExtra("bseries_id", id);
				context.startActivity(intent);
				overridePendingTransition(R.anim.open_in, R.anim.open_out);
				break;
			}
			case R.id.tv_ali_pay: {
				// An empty link does nothing; otherwise the link opens in whatever app handles a
				// VIEW intent for it.
				aliPayUrl =newsData.getRelatechexi().get(0).getAilpay_query();
				if (aliPayUrl.equals("")) {
					return;
				} else {
					Uri uri = Uri.parse(aliPayUrl);
					Intent intent = new Intent("android.intent.action.VIEW", uri);
					context.startActivity(intent);
				}
				break;
			}
			case R.id.tv_sina:
				shareUtil.shareWithCircleThumb(SHARE_MEDIA.SINA,sharePic,shareUrl,shareTitle,shareSource,shareLogo);
				break;
			case R.id.tv_qq:
				shareUtil.shareWithCircleThumb(SHARE_MEDIA.QQ,sharePic,shareUrl,shareTitle,shareSource,shareLogo);
				break;
			case R.id.tv_weixin:
				shareUtil.shareWithCircleThumb(SHARE_MEDIA.WEIXIN,sharePic,shareUrl,shareTitle,shareSource,shareLogo);
				break;
			case R.id.tv_weixin_circle:
				shareUtil.shareWithCircleThumb(SHARE_MEDIA.WEIXIN_CIRCLE,sharePic,shareUrl,shareTitle,shareSource,shareLogo);
				break;
			case R.id.tv_qq_zone:
				shareUtil.shareWithCircleThumb(SHARE_MEDIA.QZONE,sharePic,shareUrl,shareTitle,shareSource,shareLogo);
				break;
			case R.id.imgbtn_text:
				// Collecting requires a login, but liking does not; liking sends the device id
				// with the request instead.
				if (sessionId.isEmpty()) {
					InspectionUtil.authLogin(this);
				} else {
					sendZanOrCollect("collect");
				}
				break;
			case R.id.ib_zan:
				sendZanOrCollect("zan");
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the related-reading list is handled; clicks on the recommended-car grid reach here
		// but match no case.
		final int pos = position;
		switch (parent.getId()) {
			case R.id.nest_lv:
				NewsAboutInfo.DataBean.RelatenewsBean bean = newsData
						.getRelatenews().get(pos);
				// Opens a new instance of this activity for the chosen article and finishes the
				// current one, so moving through related articles does not grow the back stack.
				intent = new Intent(context, NewDetaActivity.class);
				if(bean.getMedia_type()!=null&&bean.getMedia_type().equals("cheshihao_news")){
					intent.putExtra("channel","cheshihao");
				}
				intent.putExtra("url", bean.getUrl());
				intent.putExtra("id", "" + bean.getId());
				startActivity(intent);
				overridePendingTransition(R.anim.open_in, R.anim.open_out);
				finish();
				break;
		}
	}

	/**
	 * Called by EventBus on the main thread. A non-zero commentId opens that comment's reply page;
	 * zero means a reply was asked for, so the dialog opens addressed to the reply name and ids.
	 */
	public void onEventMainThread(CommentsEvent2 event) {
		final int replyCommentId, topId;
		final String replyName;
		if (event.getCommentId() != 0) {
			openCommentReplies(event.getCommentId());
		} else {
			replyCommentId = event.getReplyCommentId();
			topId = event.getTopId();
			replyName = event.getReplyName();

			checkLoginAndComment(replyName, replyCommentId, topId);
		}
	}

	/**
	 * Passes the channel only when present; the comments screen gets just the id for regular news.
	 */
	private void openAllComments() {
		Intent intent = new Intent(context, NewsCommentsActivity.class);
		intent.putExtra("id", newsId);
		if(channel!=null){
			intent.putExtra("channel", channel);
		}
		startActivity(intent);
		overridePendingTransition(R.anim.open_in, R.anim.open_out);
	}

	/**
	 * A logged-out user is sent to login. Otherwise the ids are turned into strings, e.g.
	 * onPublish's 0 and 0 become "0" and "0" for a top-level comment.
	 */
	private void checkLoginAndComment(String replyName, int replyCommentId, int topId) {
		if (sessionId.equals("")) {
			InspectionUtil.authLogin(this);
		} else {
			showCommentDialog(replyName, newsId + "", replyCommentId + "", topId + "");
		}
	}

	/**
	 * Starts a top-level comment: empty reply name and zero reply and top ids.
	 */
	public void onPublish(View v) {
		checkLoginAndComment("", 0, 0);
	}

	/**
	 * A new bottom dialog is made on each call and stored in commentDialog, so the publish button
	 * dismisses the latest one.
	 */
	private void showCommentDialog(final String replyName, final String newsId, final String replyCommentId, final String topId) {
		commentDialog = BottomDialog.create(getSupportFragmentManager());
		commentDialog.setLayoutRes(R.layout.publish_news_comment).setViewListener(new BottomDialog.ViewListener() {
			@Override
			public void bindView(View v) {
				setupCommentInput(v, newsId, replyCommentId, topId, replyName);
			}
		}).setDimAmount(0.4f).setCancelOutside(true).setTag("comment").show();
	}

	private void setupCommentInput(View v, final String newsId, final String replyCommentId, final String topId, final String replyName) {
		commentEditText = (EditText) v.findViewById(R.id.et_comments);
		publishButton = (TextView) v.findViewById(R.id.tv_publish);
		// An empty reply name gives the generic hint; otherwise the hint names the user being
		// answered.
		if ("".equals(replyName)) {
			commentEditText.setHint(getString(R.string.edit_content));
		} else {
			commentEditText.setHint("回复 " + replyName + "的评论：");
		}
		commentEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Publishing is enabled only while the box holds text, with a grey background when
				// empty and blue otherwise.
				if (TextUtils.isEmpty(s.toString())) {
					publishButton.setBackground(getResources().getDrawable(R.drawable.background_d5d5d5));
					publishButton.setEnabled(false);
				} else {
					publishButton.setBackground(getResources().getDrawable(R.drawable.background_1590e3));
					publishButton.setEnabled(true);
				}
			}
		});
		// The keyboard request is posted so it runs after the dialog's view is attached; shown
		// directly, the field may not yet be able to take input.
		commentEditText.requestFocus();
		commentEditText.post(new Runnable() {
			@Override
			public void run() {
				InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMgr.showSoftInput(commentEditText, 0);
			}
		});
		publishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Quick repeat taps on the same view id are skipped by ButtonUtil, so one tap
				// sends one comment.
				if (!ButtonUtil.isFastClick(view.getId())) {
					commentDialog.dismiss();
					// The button is disabled during the request and enabled again only on failure;
					// on success the comment list reloads to show the new comment.
					publishButton.setClickable(false);
					publishManager = new PublishCommentManger(context, commentEditText.getText().toString(), newsId, topId, replyCommentId, commentType);
					publishManager.publish(new PublishCommentManger.OnFinishListener() {
						@Override
						public void onFinish(boolean success, int id) {
							if (success) {
								loadComments();
							}else{
								publishButton.setClickable(true);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * Opens the first related series by name and id; with no related series nothing happens.
	 */
	private void openCarSeries() {
		if (newsData.getRelatechexi().size()>0) {
			relatedCar =newsAboutInfo.getData().getRelatechexi().get(0);
			intent = new Intent(this, CarSpecificsActivity.class);
			intent.putExtra("name", relatedCar.getName());
			intent.putExtra("id", relatedCar.getId() + "");
			startActivity(intent);
			overridePendingTransition(R.anim.open_in, R.anim.open_out);
		}
	}

	/**
	 * The reply page gets "story" as type for regular news and the channel value for media
	 * articles, together with the article and comment ids.
	 */
	private void openCommentReplies(int commentId) {
		Intent intent = new Intent(context,
				NewsCommentsParticularsActivity.class);
		this.intent=intent;
		if(channel!=null){
			this.intent.putExtra("type", channel);
		}else{
			this.intent.putExtra("type", "story");
		}
		this.intent.putExtra("id", newsId);
		this.intent.putExtra("comment_id", commentId);
		startActivity(this.intent);
		overridePendingTransition(R.anim.open_in, R.anim.open_out);
	}


	@Override
	public void setupPage() {
		// Order matters here: the content view must be set before any findViewById, and the
		// channel endpoints must be set before initDetailViews sends the first requests.
		setContentView(R.layout.act_news_detail1);
		// Registers for CommentsEvent2 delivery to onEventMainThread; onDestroy unregisters.
		EventBus.getDefault().register(this);
		commentButton = (ImageButton) findViewById(R.id.tv_ping);

		// The "url", "channel" and "id" extras drive everything below; a missing url leaves the
		// WebView empty while the lists still load by id.
		newsUrl=getIntent().getStringExtra("url");
		channel=getIntent().getStringExtra("channel");
		shareUrl=newsUrl;
		newsId=getIntent().getStringExtra("id");
		if(channel!=null){
			aboutNewsUrl="https://api.autoportal.example/news/media/index";
			commentsUrl="https://api.autoportal.example/comments/media/list";
			commentType=channel;
			shareSource = 3;
		}
		webView = (WebView) findViewById(R.id.web_content);
		loadingView = (FrameLayout) findViewById(R.id.loading_view);
		titleBar = (RelativeLayout) findViewById(R.id.title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.white));
		commentListView = (ListView) findViewById(R.id.lv_list);

		WebSettings webSettings = this.webView.getSettings();
		//网页加载设置
		webSettings.setUserAgentString(webSettings
				.getUserAgentString() + " AutoPortal/v" + AppInfoUtil.getVersionName(this));
		webSettings.setJavaScriptEnabled(true);
		// Page scripts reach JavascriptInterfaces under the name "test", mainly to call openImage.
		webView.addJavascriptInterface(
				new JavascriptInterfaces(context),
				"test");
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setDomStorageEnabled(true);
		// Articles are always fetched from the network, never from the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebChromeClient(new MyWebChromeClient());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Mixed-content mode exists only from Lollipop, hence the version check.
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		/**
		 * channel
		 */
		if(newsUrl!=null){
			// The channel parameter is joined with "&" when a query already exists, e.g.
			// ".../a?x=1" becomes ".../a?x=1&channel=...", while ".../a" becomes
			// ".../a?channel=...".
			if(newsUrl.indexOf("?")>=0){
				newsUrl=newsUrl+"&channel="+AppInfoUtil.getChannel(this);
			}else{
				newsUrl=newsUrl+"?channel="+AppInfoUtil.getChannel(this);
				LogUtils.e("channel"+newsUrl);
			}
			// Cookies are written before loadUrl so the first request already carries them.
			syncCookies(newsUrl);
			webView.loadUrl(newsUrl);
			LogUtils.e(newsUrl);
		}
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				//资讯详情页的图片展示
				injectImageLoadScript();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Checks run in order: phone links, user profile pages (except the message page),
				// author pages, callback links, and then a plain load in this WebView. It always
				// returns true, so a callback whose type is not "news" simply does nothing.
				String uid=StringUtils.extractId(url);
				LogUtils.e(url+"跳转");
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(
							Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(intent);
				} else if ((url.contains("bbs.autoportal.example/m/space/")&&!url.contains("bbs.autoportal.example/m/space/sms/"))||url.contains("bbs.autoportal.example/community/?c=CommunityMobile&a=user&uid=")
						||url.contains("m.autoportal.example/user/")
						) {
					intent = new Intent(context,
							HisPersonalCenterActivity.class);
					intent.putExtra("id", uid);
					startActivity(intent);
				}else if(url.contains("media.m.autoportal.example/author/")){
					intent = new Intent(context,
							CarMarkPersonalCenterActivity.class);
					intent.putExtra("id", uid);
					startActivity(intent);
				} else if (url.contains("callback")) {
					Map<String, String> map = StringUtils.getUrlParams(url);
					String v1=map.get("value1");
					String v2=map.get("value2");
					if ("news".equals(map.get("type"))) {
						intent = new Intent(context,
								NewDetaActivity.class);
						// A news callback opens a new detail screen whose url and id are built
						// from value1.
						intent.putExtra("url", "https://m.autoportal.example/app_news_"+v1+"/?v=2");
						intent.putExtra("id", v1);
						startActivity(intent);
					}
				} else {
					view.loadUrl(url);
				}
				return true;
			}
		});
		initTitleBar();
		initDetailViews();
		shareUtil = new ShareUtil(this);
	}

	private String extraText;
	/**
	 * 资讯详情页的图片展示
	 */
	private void injectImageLoadScript() {
		// The asset text is passed straight to loadUrl, so it has to form a loadable URL itself,
		// such as a javascript: one; an empty or missing asset is skipped.
		StringBuffer buffer = AppInfoUtil.readAsset("imageload.js", this);
		if (!TextUtils.isEmpty(buffer)) {
			webView.loadUrl(buffer.toString());
		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The loading overlay hides once progress passes 80, before the page is fully done.
			if (newProgress > 80) {
				loadingView.setVisibility(View.GONE);
			}
		}

	}

	public class JavascriptInterfaces {
		private Context mContext;

		public JavascriptInterfaces(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void openImage(String imageUrls, int position) {
			Intent intent = new Intent(mContext, ShowWebImageActivity.class);
			intent.putExtra("image_urls", imageUrls);
			intent.putExtra("position", position);
			mContext.startActivity(intent);
			overridePendingTransition(R.anim.open_in, R.anim.open_out);
		}
	}

	private static boolean isSiteUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (scheme == null || host == null) {
			return false;
		}
		scheme = scheme.toLowerCase(Locale.ROOT);
		if (!scheme.equals("https") && !scheme.equals("http")) {
			return false;
		}
		host = host.toLowerCase(Locale.ROOT);
		return host.equals("autoportal.example") || host.endsWith(".autoportal.example");
	}

	private void syncCookies(String url) {
		// Cookies are written only for site URLs, so tokens are never attached to other hosts.
		if (!isSiteUrl(url)) {
			return;
		}
		userToken = SharedPreferencesUitl.getString(
				AutomakerApplication.getAppContext(), "token",
				"");
		// 32 characters are stripped from each end of the stored token, e.g. a 100-character token
		// keeps its middle 36.
		if (!userToken.isEmpty()) {
			userToken = userToken.substring(32,
					userToken.length() - 32);
		} else {
			userToken="";
		}
		meldebexToken = SharedPreferencesUitl
				.getString(AutomakerApplication.getAppContext(),
						"meldebex_token", "");
		try {
			// Before Lollipop, CookieSyncManager must exist before CookieManager is used and must
			// be synced afterwards; later versions flush instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				CookieSyncManager
						.createInstance(AutomakerApplication.getAppContext());
			}
			CookieManager cm = CookieManager.getInstance();
			cm.setAcceptCookie(true);
			// The uid cookie holds the Base64 of the stripped token, while the token cookie
			// carries the stored value as is.
			String cookieStr1 = "" + userToken;
			cookieStr1 = Base64Utils.encode(cookieStr1.getBytes());
			cookieStr1 = "meldebex_uid=" + cookieStr1;
			String cookieStr2 = "meldebex_token=" + meldebexToken;
			cm.setCookie(url, cookieStr2);
			cm.setCookie(url, cookieStr1);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				CookieSyncManager.getInstance().sync();
			} else {
				cm.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen; when it is the only activity left, MainActivity starts so the
		// app does not close.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if(AppInfoUtil.getActivityCount(context)==1){
				finish();
				overridePendingTransition(R.anim.back_in, R.anim.back_out);
				startActivity(new Intent(context,MainActivity.class));
			}else{
				finish();
				overridePendingTransition(R.anim.back_in, R.anim.back_out);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Same exit rule as the back key, for the title bar's back control.
	 */
	public void onFinish(View v) {
		if(AppInfoUtil.getActivityCount(context)==1){
			finish();
			overridePendingTransition(R.anim.back_in, R.anim.back_out);
			startActivity(new Intent(context,MainActivity.class));
		}else{
			finish();
			overridePendingTransition(R.anim.back_in, R.anim.back_out);
		}
	}

	/**
	 * Sends a like or collect request, with a type of "cheshihao_news" for media articles and
	 * "news" otherwise.
	 */
	private void sendZanOrCollect(final String action) {
		params.clear();
		if(channel!=null){
			params.put("type", "cheshihao_news");
		}else{
			params.put("type", "news");
		}
		params.put("id", newsId);
		params.put("action", action);
		params.put("device_id", deviceId);
		HttpLoader.request(zanOrCollectUrl,
				params,
				ZanOrCollect.class,
				303,
				new HttpLoader.ResponseListener() {
					@Override
					public void onGetResponseError(int requestCode,
												   VolleyError error) {
						MyToast.showShortToast(context, "请检查网络");
					}

					@Override
					public void onGetResponseSuccess(int requestCode,
													 RBResponse response) {

						ZanOrCollect zanOrCollect = (ZanOrCollect) response;
						// Only code 200 changes the UI. A like shows zanCount + 1 without storing
						// it, e.g. 4 shows 5, and writes "1" under the article id so the liked
						// icon returns on the next visit.
						if (zanOrCollect.getCode() == 200) {
							if (action.equals("zan")) {
								zanButton.setImageResource(R.drawable.his_zan_1);
								zanBadge = new BadgeView(context);
								zanBadge.setBadgeCount(zanCount + 1);
								zanBadge.setBadgeGravity(Gravity.TOP | Gravity.LEFT);
								zanBadge.setBadgeMargin(25, 2, 0, 0);
								zanBadge.setTargetView(zanButton);
								SharedPreferencesUitl.putString(context,
										newsId, "1");
							} else {
								// For collect, the returned num of 0 means now uncollected, and
								// any other value means collected.
								if(zanOrCollect.getData().getNum() == 0){
									collectButton.setImageResource(R.drawable.collect1);
								}else{
									collectButton.setImageResource(R.drawable.collect11);
								}
							}
						}
						// The sign dialog shows for every response, whatever its code; a missing
						// score or exp is shown as "0".
						boolean isToast=false;
						String score="0";
						String exp="0";
						if(null!=zanOrCollect.getData().getScore()){
							isToast=true;
							score=zanOrCollect.getData().getScore();
						}
						if(null!=zanOrCollect.getData().getExp()){
							isToast=true;
							exp=zanOrCollect.getData().getExp();
						}
						if (isToast) {
							MyToast.showSignDialog(zanOrCollect.getMessage(),
									score,exp);
						} else {
							MyToast.showSignDialog(zanOrCollect.getMessage(),
									"0","0");
						}
					}
				});
	}

	/**
	 * Releases the share SDK, stops any share drawing, unregisters from EventBus and clears the
	 * static context and dialog references held by UIUtils and InspectionUtil.
	 */
	@Override
	protected void onDestroy() {
		//回收友盟
		UMShareAPI.get(this).release();
		if (shareUtil != null){
			shareUtil.cancelDrawing();}
		//EventBus解除注册
		EventBus.getDefault().unregister(this);
		UIUtils.setContext(null);
		commentDialog = null;
		if (InspectionUtil.context != null)
			InspectionUtil.context = null;
		if (InspectionUtil.dialog != null)
			InspectionUtil.dialog = null;

		super.onDestroy();

	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 writes the cookies again, reloads the page and fetches the details again;
		// every result is then passed on to the share SDK, which needs it to finish its own flows.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1:
				syncCookies(newsUrl);
				webView.reload();
				loadNewsDetail();
				break;

		}
		//发起友盟分享调用
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

	}
}
