/*
 * Builds the home screen: a looping image slider, a horizontal news strip, and buttons that open
 * content screens, an info dialog or external apps. onCreateView wires the buttons and sizes the
 * slider, then calls setupViewPager and setupNewsList, and each of them starts a tagged network
 * request. News is shown from the cached JSON first and is replaced when the server answers. The
 * slider uses URLs saved by an earlier run, or six bundled images. A Handler advances the slider
 * every five seconds until onDestroyView removes the callback and cancels both request tags.
 */
package app.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.ImagePagerAdapter;
import app.adapter.NewsAdapter;

import network.RequestQueue;
import common.SlowScroller;

import app.resources2.DimenIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;

import com.norrovik.school.ACTIVITIES.AC_BRAN_DETAIL;
import com.norrovik.school.ACTIVITIES.AC_BRAN_MAIN;
import com.norrovik.school.ACTIVITIES.AC_CONTENT;
import com.norrovik.school.ACTIVITIES.AC_NEWS_LIST;
import com.norrovik.school.ACTIVITIES.AC_SCHOOL_MANAGERS;

import app.news.News;

import utils.DisplayUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.android.volley.toolbox.JsonObjectRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is the click listener for every button wired in onCreateView, and onClick tells
 * them apart by view id.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    private ContentLoadingProgressBar prgLoading;
    private CardView newsList;
    private SharedPreferences sharedPreferences;
    private ViewPager viewPager;
    /**
     * currentPage mirrors the page last passed to onPageSelected and drives the loop jump. onClick
     * fills the modal fields just before showModal reads them.
     */
    private int currentPage = 0, modalImage = 0;
    private String modalTitle = "", modalContent = "", modalType = "";
    /**
     * Shared by loadCachedNews, parseNewsResponse and the adapter. Both loaders clear it before
     * refilling, so it holds items from one source at a time.
     */
    private final List newsArray = new ArrayList<News>();
    private NewsAdapter newsAdapter;


    /**
     * Set by scheduleSlide. advanceSlide re-posts this same Runnable, and onDestroyView removes
     * it.
     */
    private Runnable runnable = null;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private final Handler handler = new Handler();

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        View fragmentView = inflater.inflate(LayoutIds.fragmentHome, container, false);
        prgLoading = fragmentView.findViewById(ViewIds.prgLoading);
        newsList = fragmentView.findViewById(ViewIds.cardNoNews);
        fragmentView.findViewById(ViewIds.btnContent1).setOnClickListener(this);
        fragmentView.findViewById(ViewIds.btnSchoolInLines).setOnClickListener(this);
        fragmentView.findViewById(ViewIds.btnRr).setOnClickListener(this);
        fragmentView.findViewById(ViewIds.btnSchoolManagers).setOnClickListener(this);
        fragmentView.findViewById(ViewIds.btnBranches).setOnClickListener(this);
        fragmentView.findViewById(ViewIds.btnFeatures).setOnClickListener(this);
        fragmentView.findViewById(ViewIds.btnInfo).setOnClickListener(this);
        fragmentView.findViewById(ViewIds.btnNews).setOnClickListener(this);
        fragmentView.findViewById(ViewIds.btnFacebook).setOnClickListener(this);
        fragmentView.findViewById(ViewIds.btnInstagram).setOnClickListener(this);
        fragmentView.findViewById(ViewIds.btnYoutube).setOnClickListener(this);
        fragmentView.findViewById(ViewIds.btnWhatsapp).setOnClickListener(this);

        ((TextView) fragmentView.findViewById(ViewIds.txtBranches)).setText(
                (getResources().getBoolean(DimenIds.hasBranches) ? "فروعنا" : "عنواننا"));

        viewPager = fragmentView.findViewById(ViewIds.viewPager);

        // Sets the slider height to half the shorter screen side, so a 1080 by 1920 screen gives
        // 540 whether it is held upright or sideways.
        viewPager.getLayoutParams().height = ((DisplayUtils.getScreenWidth() < DisplayUtils.getScreenHeight() ? DisplayUtils.getScreenWidth() : DisplayUtils.getScreenHeight())) / 2;

        // The bar stays up until news is shown or the news request ends.
        prgLoading.show();
        // Both setup calls read sharedPreferences, so they must come after it is assigned above.
        setupViewPager();
        setupNewsList(fragmentView);

        return fragmentView;
    }

    private void setupNewsList(View fragmentView) {
        RecyclerView rvNews = fragmentView.findViewById(ViewIds.rvNews);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // A horizontal layout with reverse order places item 0 at the end edge instead of the
        // start edge.
        linearLayoutManager.setReverseLayout(true);
        rvNews.setLayoutManager(linearLayoutManager);
        newsAdapter = new NewsAdapter(com.bumptech.glide.Glide.with(this),
                newsArray, (byte) 1, getContext());
        rvNews.setAdapter(newsAdapter);
        // A non-empty cached string exists only after an earlier successful parse of a server
        // answer.
        if (sharedPreferences.getString("REF_LAST_NEWS", "").length() > 0) {
            loadCachedNews();
        } else prgLoading.show();
        // Runs even when the cache already filled the list, so the server answer replaces the
        // cached items.
        getNewsList();
    }

    @Override
    public void onDestroyView() {
        // Cancels both tagged requests and the slide timer so that none of them updates this
        // fragment's views after teardown; the next view starts its own timer.
        super.onDestroyView();
        handler.removeCallbacks(runnable);
        RequestQueue.getInstance(requireActivity()
                .getApplicationContext()).cancelAll("GET_NEWS_FR");
        RequestQueue.getInstance(requireActivity()
                .getApplicationContext()).cancelAll("GET_MAIN_SLIDER");
    }

    /**
     * Rebuilds newsArray from the JSON array that parseNewsResponse saved. Each entry needs all
     * seven string fields and a numeric N_ID. The first entry that fails stops the loop and skips
     * the adapter update, while the entries before it stay in newsArray.
     */
    private void loadCachedNews() {
        try {
            final String list = sharedPreferences.getString("REF_LAST_NEWS", "");
            if (list.length() > 0) {
                final JSONArray jsonArray = new JSONArray(list);
                newsArray.clear();
                for (int a = 0; a < jsonArray.length(); a++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(a);
                    final String n_id = jsonObject.getString("N_ID"),
                            title = jsonObject.getString("TITLE"),
                            n_time = jsonObject.getString("N_TIME"),
                            intro = jsonObject.getString("INTRO"),
                            content = jsonObject.getString("CONTENT"),
                            s_img = jsonObject.getString("S_IMG"),
                            b_img = jsonObject.getString("B_IMG");
                    // Each item is dated with the current time.
                    News news = new News(Long.parseLong(n_id), title, new Date(), intro, content, s_img, b_img);
                    newsArray.add(news);
                }
                newsAdapter.setItems(newsArray);
                newsAdapter.notifyDataSetChanged();
                // With an empty cached array the bar stays visible until the request ends.
                if (newsArray.size() > 0)
                    prgLoading.hide();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Cancelling the tag first means only the newest news request from this fragment delivers its
     * answer.
     */
    private void getNewsList() {
        final String baseUrl = getString(StyleIds.serverUrl);
        final String url = baseUrl + "json/news_list.php?key=last10";
        RequestQueue.getInstance(getActivity()
                .getApplicationContext()).cancelAll("GET_NEWS_FR");
        requestNews(url);
    }

    /**
     * Hides the bar on any failure. The empty-news card is shown only when neither the cache nor
     * an earlier answer left items in newsArray.
     */
    private void onNewsError(VolleyError error) {
        prgLoading.hide();
        if (!(error instanceof TimeoutError || error instanceof ServerError
                || error instanceof AuthFailureError || error instanceof ParseError)) {
            boolean noConnection = error instanceof NoConnectionError;
        }
        newsList.setVisibility((newsArray.size() == 0 ? View.VISIBLE : View.GONE));
    }

    /**
     * Posts a JSON body that carries the installed versionCode as app_version. Any failure while
     * building or queuing, such as the fragment no longer being attached to an activity, drops the
     * request silently, so no callback runs and the bar stays shown.
     */
    private void requestNews(String url) {
        try {
            PackageInfo pInfo = requireActivity().getApplicationContext().getPackageManager().getPackageInfo(requireActivity().getApplicationContext()
                    .getPackageName(), 0);
            JSONObject jsObject = new JSONObject();
            jsObject.put("na", "YOUR_ACCESS_KEY");
            jsObject.put("app_version", pInfo.versionCode);
            Request jsObjRequest = new JsonObjectRequest(Request.Method.POST, url,
                    jsObject, response -> parseNewsResponse(response),
                    error -> onNewsError(error));
            // Volley waits 10 seconds and retries once. With a backoff multiplier of 1.0 the
            // timeout doubles, so the retry waits 20 seconds.
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    1, 1.0f));
            // The tag lets getNewsList and onDestroyView cancel this request. Caching is off, so
            // each call reaches the server.
            jsObjRequest.setTag("GET_NEWS_FR");
            jsObjRequest.setShouldCache(false);
            // Access the RequestQueue through your singleton class.
            RequestQueue.getInstance(requireActivity()
                    .getApplicationContext()).addToRequestQueue(jsObjRequest);
        } catch (Exception ignore) {
        }
    }

    /**
     * Only a JSON array under result replaces the list. Any other value leaves newsArray, and so
     * the cached items, unchanged. If an entry fails partway, newsArray keeps the entries parsed
     * before it and nothing is saved.
     */
    private void parseNewsResponse(JSONObject response) {
        try {
            if (response.get("result") instanceof JSONArray) {
                final JSONArray jsonArray = response.getJSONArray("result");
                newsArray.clear();
                for (int a = 0; a < jsonArray.length(); a++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(a);
                    final String n_id = jsonObject.getString("N_ID"),
                            title = jsonObject.getString("TITLE"),
                            n_time = jsonObject.getString("N_TIME"),
                            intro = jsonObject.getString("INTRO"),
                            content = jsonObject.getString("CONTENT"),
                            s_img = jsonObject.getString("S_IMG"),
                            b_img = jsonObject.getString("B_IMG");
                    News news = new News(Long.parseLong(n_id), title, new Date(), intro, content, s_img, b_img);
                    newsArray.add(news);
                }
                // The raw array is saved once all of it parsed, so loadCachedNews reads exactly
                // this format on the next start.
                sharedPreferences.edit().putString("REF_LAST_NEWS", jsonArray.toString()).apply();
            }
        } catch (Exception ignore) {
        }
        // Any answer, even one that failed to parse, ends the loading and shows what the list holds.
        newsAdapter.setItems(newsArray);
        newsAdapter.notifyDataSetChanged();
        prgLoading.hide();
        newsList.setVisibility((newsArray.size() == 0 ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent intent;
        String content = "";
        // Each content button passes the label of its child view tagged txt as the screen title.
        // It prefers the text saved under its code in preferences and uses the bundled string when
        // that text is empty or equals default.
        if (id == ViewIds.btnContent1) {
            intent = new Intent(getActivity(), AC_CONTENT.class);
            intent.putExtra("ac_title", ((TextView) v.findViewWithTag("txt")).getText().toString());
            intent.putExtra("content_code", "content_1");
            content = sharedPreferences.getString("content_1", "");
            if (content.length() == 0 || content.equals("default")) content = getString(StyleIds.content1Text);
        } else if (id == ViewIds.btnSchoolInLines) {
            intent = new Intent(getActivity(), AC_CONTENT.class);
            intent.putExtra("ac_title", ((TextView) v.findViewWithTag("txt")).getText().toString());
            intent.putExtra("content_code", "school_in_lines");
            content = sharedPreferences.getString("school_in_lines", "");
            if (content.length() == 0 || content.equals("default")) content = getString(StyleIds.schoolInLinesText);
        } else if (id == ViewIds.btnRr) {
            intent = new Intent(getActivity(), AC_CONTENT.class);
            intent.putExtra("ac_title", ((TextView) v.findViewWithTag("txt")).getText().toString());
            intent.putExtra("content_code", "r_r");
            content = sharedPreferences.getString("r_r", "");
            if (content.length() == 0 || content.equals("default")) content = getString(StyleIds.rrText);
        } else if (id == ViewIds.btnSchoolManagers) {
            intent = new Intent(getActivity(), AC_SCHOOL_MANAGERS.class);
            startActivity(intent);
            return;
        } else if (id == ViewIds.btnBranches) {
            // The same flag that chose the label in onCreateView opens either the branch list or
            // the detail screen with id 1.
            if (getResources().getBoolean(DimenIds.hasBranches)) {
                intent = new Intent(getActivity(), AC_BRAN_MAIN.class);
            } else {
                intent = new Intent(getActivity(), AC_BRAN_DETAIL.class);
                intent.putExtra("id", 1);
            }
            startActivity(intent);
            return;
        } else if (id == ViewIds.btnFeatures) {
            intent = new Intent(getActivity(), AC_CONTENT.class);
            intent.putExtra("ac_title", ((TextView) v.findViewWithTag("txt")).getText().toString());
            intent.putExtra("content_code", "features");
            content = sharedPreferences.getString("features", "");
            if (content.length() == 0 || content.equals("default")) content = getString(StyleIds.featuresText);
        } else if (id == ViewIds.btnInfo) {
            // Fills the modal fields that showModal reads, so the dialog shows the about picture,
            // this button's label and the info text.
            modalType = "content";
            modalImage = DrawableIds.pics_about;
            modalTitle = ((TextView) v.findViewWithTag("txt")).getText().toString();
            modalContent = getString(StyleIds.infoText);
            showModal();
            return;
        } else if (id == ViewIds.btnNews) {
            intent = new Intent(getActivity(), AC_NEWS_LIST.class);
            startActivity(intent);
            return;
        } else if (id == ViewIds.btnWhatsapp) {
            // The link comes from Remote Config and serves as both the app URL and the web URL. A
            // value of five characters or fewer, including an unset key, does nothing.
            String phoneNumber = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("RC_whatsApp_link");
            if (phoneNumber.length() > 5) {
                openAppOrUrl("com.whatsapp",
                        phoneNumber,
                        phoneNumber);
            }
            return;
        } else if (id == ViewIds.btnFacebook) {
            final String idOrName = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("RC_facebook_page_id");
            openFacebookPage(idOrName);
            return;
        } else if (id != ViewIds.btnInstagram) {
            if (id == ViewIds.btnYoutube) {
                openAppOrUrl("com.google.android.youtube",
                        getString(StyleIds.youtubeAppUrl),
                        getString(StyleIds.youtubeWebUrl));
                return;
            }
            return;
        } else {
            openAppOrUrl("com.instagram.android",
                    getString(StyleIds.instagramAppUrl),
                    getString(StyleIds.instagramWebUrl));
            return;
        }
        // Returns early only where it does. The three content buttons and features fall
        // through, attaching the text as the "content" extra and starting the intent.
        intent.putExtra("content", content);
        startActivity(intent);
    }

    private void openFacebookPage(String idOrName) {
        final String url = "https://www.facebook.com/" + idOrName;
        final String uri = "fb://page/" + idOrName;
        try {
            Intent intent;
            int versionCode = getContext()
                    .getPackageManager()
                    .getPackageInfo("com.facebook.katana", 0)
                    .versionCode;
            //noinspection deprecation
            if (versionCode >= 3002850) {
                //newer versions of FB app
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://facewebmodal/f?href=" + url));
            } else { //older versions of FB app
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            }
            startActivity(intent);
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); //normal web url
        }
    }

    /**
     * Removing any dialog already tagged modal keeps at most one on screen, and the back-stack
     * entry lets Back undo the transaction. show commits ft with the new dialog under the same
     * tag.
     */
    private void showModal() {
        final FragmentTransaction ft = getParentFragmentManager()
                .beginTransaction();
        final Fragment prev = getParentFragmentManager().findFragmentByTag("modal");
        if (prev != null) ft.remove(prev);
        ft.addToBackStack(null);
        InfoDialogFragment newFragment = InfoDialogFragment.newInstance(modalType, modalImage, modalTitle, modalContent);
        newFragment.show(ft, "modal");
    }

    /**
     * Starts the slider fetch but builds the pager from what is cached right now. fetchMainSlider
     * only stores the new URLs, so they appear the next time this view is created.
     */
    private void setupViewPager() {
        fetchMainSlider();
        String urls = sharedPreferences.getString("REF_MAIN_SLIDER_URLS", "");
        final ImagePagerAdapter viewPagerAdapter;
        if (urls.length() > 0) {
            viewPagerAdapter = new ImagePagerAdapter(getContext()
                    .getApplicationContext(), "str");
            final String[] arr = urls.split(",");
            final List<String> items = new ArrayList(Arrays.asList(arr));
            // pad both ends with copies so the slider can loop
            final String hold = items.get(0);
            // With a,b,c the list becomes [c, a, b, c, a]. hold keeps the first item because the
            // insert at index 0 shifts it.
            items.add(0, items.get(items.size() - 1));
            items.add(hold);
            viewPagerAdapter.setStringItems(items);
        } else {
            viewPagerAdapter = new ImagePagerAdapter(getContext()
                    .getApplicationContext(), "int");
            final List<Integer> items = new ArrayList<>();
            // Without cached URLs the six bundled drawables are used, padded the same way into
            // eight pages.
            final int[] array = new int[]{
                    DrawableIds.img1,
                    DrawableIds.img2,
                    DrawableIds.img3,
                    DrawableIds.img4,
                    DrawableIds.img5,
                    DrawableIds.img6};
            for (int i : array) items.add(i);
            final int hold = items.get(0);
            items.add(0, items.get(items.size() - 1));
            items.add(hold);
            viewPagerAdapter.setResourceItems(items);
        }
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // The adapter holds two padding copies, one at each end. For six images the count
                // is 8, lastItem is 7, and the real items sit at positions 1 to 6.
                int lastItem = viewPager.getAdapter().getCount() - 1;
                // currentPage holds the last selected page, set in onPageSelected(). At position 0 (the
                // copy of the last image) it jumps without animation to lastItem - 1, so the
                // slider appears to loop.
                if (currentPage == 0) {
                    // leading copy: jump to the last real item
                    viewPager.setCurrentItem(lastItem - 1, false);
                } else if (currentPage == lastItem) {
                    // trailing copy: jump to the first real item
                    viewPager.setCurrentItem(1, false);
                }
            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;
            }
        });
        try {
            // Swaps ViewPager's private mScroller field for a SlowScroller built with 750. If the
            // field cannot be found or set, the default scroller stays and the slider still works.
            final Field mScroller = viewPager.getClass().getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            mScroller.set(viewPager, new SlowScroller(getContext(), 750));

        } catch (Exception ignore) {
        }
        // Starts on position 1, the first real item, rather than its leading copy.
        viewPager.setCurrentItem(1);
        scheduleSlide();
    }

    /**
     * Saves new slider URLs for a later view. The null error listener means a failed request is
     * ignored and the cached list stays as it was.
     */
    private void fetchMainSlider() {
        final String baseUrl = getString(StyleIds.serverUrl);
        final String url = baseUrl + "json/get_main_slider.php";
        RequestQueue.getInstance(getContext()
                .getApplicationContext()).cancelAll("GET_MAIN_SLIDER");
        try {
            PackageInfo pInfo = requireActivity().getApplicationContext().getPackageManager().getPackageInfo(requireActivity().getApplicationContext()
                    .getPackageName(), 0);
            JSONObject jsObject = new JSONObject();
            jsObject.put("na", "YOUR_ACCESS_KEY");
            jsObject.put("app_version", pInfo.versionCode);
            Request jsObjRequest = new JsonObjectRequest(Request.Method.POST, url,
                    jsObject, response -> handleSliderResponse(response),
                    null);
            jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    1, 1.0f));
            jsObjRequest.setTag("GET_MAIN_SLIDER");
            jsObjRequest.setShouldCache(false);
            // Access the RequestQueue through your singleton class.
            RequestQueue.getInstance(requireActivity()
                    .getApplicationContext()).addToRequestQueue(jsObjRequest);
        } catch (Exception ignore) {
        }
    }

    /**
     * Stores data only when result reads OK in any letter case. setupViewPager later splits the
     * stored string on commas.
     */
    private void handleSliderResponse(JSONObject response) {
        try {
            final String result = response.getString("result");
            if (result.toUpperCase().equals("OK")) {
                final String urlsArray = response.getString("data");
                sharedPreferences.edit()
                        .putString("REF_MAIN_SLIDER_URLS", urlsArray)
                        .apply();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Opens nativeUrl in the named app when that app is installed, otherwise opens usualUrl with
     * any handler. A package name of two characters or fewer skips the install check. Failures,
     * such as no activity able to handle the URI, are swallowed.
     */
    private void openAppOrUrl(String packageName, String nativeUrl, String usualUrl) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (packageName.length() > 2 && isAppInstalled(packageName)) {
                //This intent will help you to launch if the package is already installed
                intent.setPackage(packageName);
                uri = Uri.parse(nativeUrl);
            } else { // otherwise fall back to the usual URL
                uri = Uri.parse(usualUrl);
            }
            intent.setData(uri);
            requireActivity().startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * becomes false.
     */
    private boolean isAppInstalled(String packagename) {
        try {
            requireContext().getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Moves one page with animation and re-posts the same runnable, so slides repeat every 5
     * seconds. Reaching the trailing copy triggers the jump in onPageScrollStateChanged.
     */
    private void advanceSlide() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
        handler.postDelayed(runnable, 5000);
    }

    /**
     * runnable is replaced before posting, so onDestroyView removes the callback that is actually
     * queued.
     */
    private void scheduleSlide() {
        runnable = () -> advanceSlide();
        handler.postDelayed(runnable, 5000);
    }
}
