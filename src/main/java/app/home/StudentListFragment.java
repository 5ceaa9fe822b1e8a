/*
 * Shows the students stored for the user id kept under REF_USER_ID in a swipe-to-refresh list. It
 * fills the list first from rows read through StudentDao and then from a POST to the server.
 * onViewCreated starts a worker thread that loads the stored rows into mainList; its UI callback
 * hands them to the adapter and calls refreshList, whose reply is parsed on another thread,
 * replaces both the stored rows and mainList, and returns through onListLoaded. A long press opens
 * a sheet for deleting a student or opening a chat; a delete passes through a confirmation dialog
 * and a server request, and only an OK reply removes the row and the list entry inside one
 * transaction. onStudentReceived lets other code add one student from a JSON object in the same
 * way. mainList and currentStudent are shared by the UI thread and these worker threads, and each
 * background step posts back through runOnUiThread only while an activity is attached.
 */
package app.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatDrawableManager;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ProfileAdapter;
import network.RequestQueue;
import common.SpaceItemDecoration;
import app.listeners.ClickListener;
import app.messages.Student;
import app.messages.StudentDao;
import app.resources2.ColorIds;
import app.resources2.DimenIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.StyleIds;
import app.resources2.ViewIds;
import utils.DisplayUtils;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.norrovik.school.ACTIVITIES.AC_CHAT;
import com.norrovik.school.ACTIVITIES.AC_MAIN;
import com.norrovik.school.ACTIVITIES.AC_ST_MAIN;
import com.norrovik.school.DB_ROOM.App_DB;

import java.util.ArrayList;
import java.util.List;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Must be hosted by AC_MAIN, because several UI callbacks cast the activity to it to refresh its
 * FAB icon.
 */
public class StudentListFragment extends Fragment {
    private SharedPreferences prefs;
    /**
     * Shared with worker threads: loadStudentsFromDb and getList replace it, parseStudent appends
     * to it and deleteStudentFromDb removes from it. After a replacement the new reference reaches
     * the adapter only through setItems.
     */
    private List<Student> mainList = new ArrayList<>();
    private ProgressDialog progressDialog;
    private AlertDialog.Builder deleteDialogBuilder;
    /**
     * Set by a long press and read later by the sheet's delete and chat actions and by
     * sendDeleteRequest; it stays null until the first long press.
     */
    private Student currentStudent = null;
    private ProfileAdapter adapter;
    private BottomSheetDialog mBottomSheetDialog;
    /**
     * Separate tags let list loads and deletes be cancelled independently, both before a new
     * request of the same kind and in onDestroyView.
     */
    private final Object listTag = "GET_STU_LIST", deleteTag = "DELETE_STUDENT";
    /**
     * Re-read from REF_USER_ID before each request; "-1" is the fallback when no id is stored.
     */
    private String userId = "";
    private ContentLoadingProgressBar contentLoadingProgressBar;
    /**
     * split is shown when a load succeeds but returns no students; empty is shown when a list
     * request fails with nothing on screen, and it also acts as the retry button.
     */
    private View split, empty;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View sheetView;
    private StudentDao studentDao;

    public static StudentListFragment newInstance() {
        return new StudentListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragment_students, container, false);
        // Any exception while wiring the views is caught, and the inflated view is still returned.
        try {

            RecyclerView r = view.findViewById(ViewIds.students_list);
            swipeRefreshLayout = view.findViewById(ViewIds.swipeRefresh);
            // A swipe runs the same network request as the initial load, without reading the local
            // rows first.
            swipeRefreshLayout.setOnRefreshListener(this::refreshList);
            swipeRefreshLayout.setColorSchemeColors(
                    getResources().getColor(ColorIds.refresh_color));
            r.setLayoutManager(new LinearLayoutManager(getContext()));
            // Both spacing values are given in dp and converted to pixels for the current screen
            // density.
            r.addItemDecoration(new
                    SpaceItemDecoration(DisplayUtils.dpToPx(requireContext(), 5f), DisplayUtils.dpToPx(requireContext(), 40f)));

            contentLoadingProgressBar = view.findViewById(ViewIds.progressBar);
            // Shown from the start; it is hidden once stored rows are found, or when a network
            // reply or error arrives.
            contentLoadingProgressBar.show();

            split = view.findViewById(ViewIds.split);
            empty = view.findViewById(ViewIds.empty);

            // The adapter is built with the initial, empty mainList; each later replacement of
            // mainList is passed to it through setItems.
            adapter = new ProfileAdapter(com.bumptech.glide.Glide.with(this), mainList, getContext());
            r.setAdapter(adapter);
        } catch (Exception e) {
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Both tags are cancelled when the view is torn down, so pending callbacks do not touch
        // views or requireActivity() after detach.
        super.onDestroyView();
        RequestQueue.getInstance(requireActivity().getApplicationContext()).cancelAll(listTag);
        RequestQueue.getInstance(requireActivity().getApplicationContext()).cancelAll(deleteTag);
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Created on first use by showMessage and reused for later dialogs.
     */
    private androidx.appcompat.app.AlertDialog.Builder builder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        prefs =
                PreferenceManager.getDefaultSharedPreferences(requireContext().getApplicationContext());
        studentDao = App_DB.getInstance(requireActivity().getApplicationContext()).studentDao();
        userId = prefs.getString("REF_USER_ID", "-1");


        // The positive button starts the server delete for currentStudent, and the negative one
        // only closes the dialog. The message is set afresh each time the sheet's delete row is
        // tapped.
        deleteDialogBuilder = new AlertDialog.Builder(getContext());
        deleteDialogBuilder.setPositiveButton("نعم", this::onDeleteConfirmed);
        deleteDialogBuilder.setNegativeButton("لا", null);

        mBottomSheetDialog = new BottomSheetDialog(
                requireActivity());
        sheetView =
                requireActivity().getLayoutInflater().inflate(LayoutIds.student_options_sheet, null);
        mBottomSheetDialog.setContentView(sheetView);

        // A boolean resource decides whether the sheet offers the message row at all.
        if (!getResources().getBoolean(DimenIds.message_option_enabled)) {
            sheetView.findViewById(ViewIds.sheet_message).setVisibility(View.GONE);
        }
        contentLoadingProgressBar.show();
        split.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);
        // The listeners need adapter, sheetView and empty, so this must run after onCreateView and
        // after the sheet is built.
        setListeners();
        // a thread can only be started once, so a recreated view needs a fresh one
        if (loadList.getState() != Thread.State.NEW)
            loadList = new Thread(this::loadStudentsFromDb);
        loadList.start(); // load local list, than refresh


    }

    private void setListeners() {
        adapter.setOnItemClickListener(new ClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                try {
                    // Every student field is passed as an extra under a snake_case key, and
                    // AC_ST_MAIN reads them back by these names.
                    Intent intent = new Intent(getContext(), AC_ST_MAIN.class);

                    // position indexes mainList directly, so this relies on mainList matching the
                    // rows the adapter currently shows.
                    Student student = mainList.get(position);
                    intent.putExtra("stu_id", student.stuId);
                    intent.putExtra("stu_name", student.stuName);
                    intent.putExtra("bran_id", student.branId);
                    intent.putExtra("dep_id", student.depId);
                    intent.putExtra("level_id", student.levelId);
                    intent.putExtra("class_id", student.classId);
                    intent.putExtra("div_id", student.divId);
                    intent.putExtra("bran_name", student.branName);
                    intent.putExtra("dep_name", student.depName);
                    intent.putExtra("class_name", student.className);
                    intent.putExtra("div_name", student.divName);
                    intent.putExtra("bran_dep", student.branDep);
                    intent.putExtra("class_div", student.classDiv);
                    intent.putExtra("gender", student.gender);
                    intent.putExtra("img_url", student.imgUrl);

                    startActivity(intent);
                } catch (Exception e) {
                }


            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Here the item comes from the adapter rather than mainList; the delete path later
                // removes this same instance from mainList.
                currentStudent = adapter.getItem(position);
                TextView tm = sheetView.findViewById(ViewIds.sheet_title);
                tm.setText(currentStudent.stuName);

                TextView tmMessage = sheetView.findViewById(ViewIds.sheet_message_label);
                TextView tmDel = sheetView.findViewById(ViewIds.sheet_delete_label);
                TextView tmChat = sheetView.findViewById(ViewIds.sheet_chat_label);


                // F or f switches all three labels to the feminine word form. Any other value,
                // including M, switches them back to the masculine form, which is needed because
                // the same views are reused between long presses.
                if (currentStudent.gender.toString().equalsIgnoreCase("F")) {
                    tmMessage.setText(tmMessage.getText().toString().replace("الطالب ", "الطالبة "));
                    tmDel.setText(tmDel.getText().toString().replace("الطالب ", "الطالبة "));
                    tmChat.setText(tmChat.getText().toString().replace("الطالب ", "الطالبة "));
                } else {
                    tmMessage.setText(tmMessage.getText().toString().replace("الطالبة ", "الطالب "));
                    tmDel.setText(tmDel.getText().toString().replace("الطالبة ", "الطالب "));
                    tmChat.setText(tmChat.getText().toString().replace("الطالبة ", "الطالب "));
                }
                mBottomSheetDialog.show();
            }
        });

        sheetView.findViewById(ViewIds.sheet_delete).setOnClickListener((sender) -> {
            // The gendered word and the name are chosen when the row is tapped, from the student
            // that was long-pressed last.
            deleteDialogBuilder.setMessage(" هل تريد بالتأكيد حذف " + (currentStudent.gender.toString().equalsIgnoreCase("F") ? "الطالبة\n " : "الطالب\n ") + currentStudent.stuName + " ؟");
            deleteDialogBuilder.create().show();
            // hide keeps the dialog instance, so the same sheet can be shown again.
            mBottomSheetDialog.hide();
        });

        sheetView.findViewById(ViewIds.sheet_chat).setOnClickListener((sender) -> {
            Intent chatIntent = new Intent(getContext(), AC_CHAT.class);
            // Sent as a byte, so the receiving screen has to read it with getByteExtra.
            chatIntent.putExtra("message_type", (byte) 2);
            chatIntent.putExtra("stu_id", currentStudent.stuId);
            chatIntent.putExtra("stu_name", currentStudent.stuName);
            // This test checks for M instead of F, so gender M gets the masculine title and any
            // other value, including F, gets the feminine one.
            chatIntent.putExtra("sender_name", (String.valueOf(currentStudent.gender).equalsIgnoreCase("M") ? "الرسائل الخاصة بالطالب" : "الرسائل الخاصة بالطالبة"));
            startActivity(chatIntent);
            mBottomSheetDialog.hide();

        });

        // The empty view doubles as the retry control after a failed load.
        empty.setOnClickListener(this::onRetryClick);
    }

    /**
     * Hides both placeholder views, builds the list address from the serverUrl string resource and
     * sends a new request. The host string must end with a slash for json/stu_list.php to join
     * into a valid path.
     */
    private void refreshList() {
        split.setVisibility(View.GONE);
        empty.setVisibility(View.GONE);

        String host = getString(StyleIds.serverUrl);
        String url = host + "json/stu_list.php";

        // An earlier list request still pending is dropped, so a swipe during a load replaces that
        // request instead of adding another.
        RequestQueue.getInstance(requireActivity().getApplicationContext()).cancelAll(listTag);
        requestStudents(url);
    }

    /**
     * With show true this builds a plain dialog with an empty title. With false it builds an error
     * dialog, adding the error icon when the icon loads. Either way the dialog has one positive
     * button with no action.
     */
    private void showMessage(Boolean show, String msg) {
        try {

            Drawable errorIcon = null;
            if (show == true) {

                if (builder == null)
                    builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
                builder.setTitle("");
                builder.setMessage(msg);
                builder.setPositiveButton("موافق", null);
            } else {
                // If the icon cannot be loaded, the dialog is shown without it.
                try {
                    errorIcon =
                            AppCompatDrawableManager.get().getDrawable(requireActivity(), DrawableIds.error_icon);
                } catch (Exception e) {
                }


                if (builder == null)
                    builder = new androidx.appcompat.app.AlertDialog.Builder(requireActivity());
                builder.setTitle("خطأ");
                builder.setMessage(msg);
                builder.setPositiveButton("موافق", null);

                if (errorIcon != null)
                    builder.setIcon(errorIcon);
            }

            // Any exception, such as requireActivity throwing on a detached fragment, is caught,
            // and then no dialog appears.
            builder.show();
        } catch (Exception ex) {
        }
    }

    /**
     * The dialog is created once and reused. The user cannot cancel it, so only the delete reply
     * or error callback hides it.
     */
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("حذف الطالب ...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Posts na, user_id and app_version, the installed versionCode, as JSON. The success path
     * hands the reply to onStudentListReceived; the error path stops both spinners and decides
     * whether the empty view shows.
     */
    private void requestStudents(String url) {
        try {
            PackageInfo pInfo =
                    requireActivity().getApplicationContext().getPackageManager().getPackageInfo(requireActivity().getApplicationContext().getPackageName(), 0);


            // Re-read here so that a changed REF_USER_ID takes effect on every refresh.
            userId = prefs.getString("REF_USER_ID", "-1");
            JSONObject jBody = new JSONObject();
            jBody.put("na", "YOUR_API_KEY");
            jBody.put("user_id", userId);
            jBody.put("app_version", pInfo.versionCode);

            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(Request.Method.POST, url, jBody, (response) ->
                            onStudentListReceived(response), (error) -> {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        contentLoadingProgressBar.hide();

                        if (error instanceof NoConnectionError) {
                        } else if (error instanceof ServerError) {
                        } else if (error instanceof AuthFailureError) {
                        } else if (error instanceof ParseError) {
                        } else if (error instanceof TimeoutError) {
                        }

                        // With nothing cached or loaded, the empty view appears as a retry target.
                        // With rows already shown it stays hidden and those rows remain.
                        if (mainList.size() == 0)
                            empty.setVisibility(View.VISIBLE);
                        else
                            empty.setVisibility(View.GONE);


                    });
            // DefaultRetryPolicy(10000, 1, 1f) waits 10 s, then allows one retry whose timeout
            // grows by the multiplier to 10000 + 10000 × 1 = 20000 ms.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
            jsonObjectRequest.setTag(listTag);
            // Caching is off, so a refresh never answers from Volley's response cache.
            jsonObjectRequest.setShouldCache(false);

            RequestQueue.getInstance(requireActivity().getApplicationContext()).addToRequestQueue(jsonObjectRequest);

        } catch (Exception ex) {
        }
    }

    /**
     * Parsing and the database writes run on a new thread so the reply callback returns at once;
     * that thread reports back through onListLoaded.
     */
    private void onStudentListReceived(JSONObject jsonObject) {
        new Thread(() -> getList(jsonObject)).start();
    }

    /**
     * Runs on the UI thread after every getList, whether or not the parse succeeded, and passes
     * the current mainList to the adapter.
     */
    private void onListLoaded() {

        try {
            if (swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            contentLoadingProgressBar.hide();
            adapter.setItems(mainList);
            adapter.notifyDataSetChanged();
            // The count is stored under STU_LIST_COUNT before the host activity, cast to AC_MAIN,
            // refreshes its FAB icon.
            prefs.edit().putInt("STU_LIST_COUNT", mainList.size()).apply();
            ((AC_MAIN) requireActivity()).updateFabIcon();
            // split marks a successful but empty load, unlike empty, which marks a failed one.
            if (mainList.size() == 0)
                split.setVisibility(View.VISIBLE);
            else
                split.setVisibility(View.GONE);

        } catch (Exception e) {
        }
    }

    private void getList(JSONObject jsonObject) {
        try {
            // A reply whose result is not an array changes nothing. A reply with no result key
            // throws here and ends up in the same catch.
            if (jsonObject.get("result") instanceof JSONArray) {
                JSONArray jsonArray = jsonObject.getJSONArray("result");

                // The entries are parsed into a new list, so the list that the adapter holds is not
                // changed on this background thread; onListLoaded hands the new one over.
                List<Student> list = new ArrayList<>();

                String bran_id, stu_id, dep_id, level_id, class_id, div_id;
                String bran_name, stu_name, dep_name, level_name, class_name, div_name;
                String bran_dep, class_div;
                String gender, img_url;


                // Every entry starts from the defaults below, such as branch "1" and gender "M",
                // for the fields that it lacks.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    bran_id = "1";
                    stu_id = "";
                    dep_id = "0";
                    level_id = "0";
                    class_id = "0";
                    div_id = "0";

                    bran_name = "";
                    stu_name = "";
                    dep_name = "";
                    level_name = "";
                    class_name = "";
                    div_name = "";
                    bran_dep = "";
                    class_div = "";

                    gender = "M";
                    img_url = "";


                    // Each key is read only when present. getString also returns a JSON number as
                    // its text, so ids sent as numbers still parse.
                    if (object.has("BRAN_ID"))
                        bran_id = object.getString("BRAN_ID");
                    if (object.has("BRAN_NAME"))
                        bran_name = object.getString("BRAN_NAME");

                    if (object.has("STU_ID"))
                        stu_id = object.getString("STU_ID");
                    if (object.has("STU_NAME"))
                        stu_name = object.getString("STU_NAME");

                    if (object.has("DEP_ID"))
                        dep_id = object.getString("DEP_ID");
                    if (object.has("DEP_NAME"))
                        dep_name = object.getString("DEP_NAME");

                    if (object.has("LEVEL_ID"))
                        level_id = object.getString("LEVEL_ID");
                    if (object.has("LEVEL_NAME"))
                        level_name = object.getString("LEVEL_NAME");

                    if (object.has("CLASS_ID"))
                        class_id = object.getString("CLASS_ID");
                    if (object.has("CLASS_NAME"))
                        class_name = object.getString("CLASS_NAME");

                    if (object.has("DIV_ID"))
                        div_id = object.getString("DIV_ID");
                    if (object.has("DIV_NAME"))
                        div_name = object.getString("DIV_NAME");

                    // Only the first character of GENDER is used later. An empty string makes
                    // charAt(0) throw, which abandons the whole parse.
                    if (object.has("GENDER"))
                        gender = object.getString("GENDER");

                    if (object.has("BRAN_DEP"))
                        bran_dep = object.getString("BRAN_DEP");
                    if (object.has("CLASS_DIV"))
                        class_div = object.getString("CLASS_DIV");

                    if (object.has("IMG_URL"))
                        img_url = object.getString("IMG_URL");

                    // Byte.parseByte limits each id except stu_id to -128..127. A value like
                    // "200", a non-numeric id, or an empty stu_id throws, and the catch below then
                    // abandons the whole parse, leaving mainList and the stored rows as they were.
                    Student student = new Student(userId, Byte.parseByte(bran_id), Long.parseLong(stu_id),
                            bran_name, stu_name, Byte.parseByte(
                            dep_id), dep_name, Byte.parseByte(
                            level_id), level_name, Byte.parseByte(
                            class_id), class_name, Byte.parseByte(
                            div_id), div_name, gender.charAt(0), bran_dep, class_div,
                            img_url);

                    list.add(student);
                }

                // The stored rows give way to the new list only once all of it is parsed.
                studentDao.deleteStudents(mainList);
                // The reference is swapped on this worker thread; the adapter sees the new list
                // only when onListLoaded calls setItems.
                mainList = list;
                studentDao.insertStudents(mainList);

            }
        } catch (Exception ex) {
        }
        // This runs even after a parse failure, so the refresh indicator is always cleared. A
        // fragment detached while this worker thread parsed has no activity left to update.
        FragmentActivity activity = getActivity();
        if (activity != null) activity.runOnUiThread(this::onListLoaded);
    }

    /**
     * Public entry for other code to add one student from a JSON object; any other response type
     * is ignored.
     */
    public void onStudentReceived(Object response) {
        if (!(response instanceof JSONObject))
            return;

        try {
            startParseThread(response);
        } catch (Exception e) {
        }
    }

    /**
     * Each call starts its own thread, so two quick calls parse in parallel and both append to
     * mainList.
     */
    void startParseThread(Object response) {
        new Thread(() -> parseStudent(response)).start();
    }

    /**
     * This runs on a worker thread started by startParseThread. Missing numeric ids default to
     * "0", and gender defaults to "M". An empty GENDER string makes charAt(0) throw, and then no
     * row is added and nothing is reported.
     */
    private void parseStudent(Object o) {
        try {
            // If the fragment has no context, getContext() returns null, this line throws, and the
            // catch returns without adding anything.
            prefs = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
            userId = prefs.getString("REF_USER_ID", "-1");

            JSONObject jsonObject = (JSONObject) o;
            // Unlike getList, where a missing BRAN_ID becomes "1", a missing BRAN_ID becomes "0"
            // here.
            String bran_id = jsonObject.has("BRAN_ID") ? jsonObject.getString("BRAN_ID") : "0";
            String stu_id = jsonObject.has("STU_ID") ? jsonObject.getString("STU_ID") : "0";
            String dep_id = jsonObject.has("DEP_ID") ? jsonObject.getString("DEP_ID") : "0";
            String level_id = jsonObject.has("LEVEL_ID") ? jsonObject.getString("LEVEL_ID") : "0";
            String class_id = jsonObject.has("CLASS_ID") ? jsonObject.getString("CLASS_ID") : "0";
            String div_id = jsonObject.has("DIV_ID") ? jsonObject.getString("DIV_ID") : "0";
            String bran_name = jsonObject.has("BRAN_NAME") ? jsonObject.getString("BRAN_NAME") : "";
            String stu_name = jsonObject.has("STU_NAME") ? jsonObject.getString("STU_NAME") : "";
            String dep_name = jsonObject.has("DEP_NAME") ? jsonObject.getString("DEP_NAME") : "";
            String level_name = jsonObject.has("LEVEL_NAME") ? jsonObject.getString("LEVEL_NAME") : "";
            String class_name = jsonObject.has("CLASS_NAME") ? jsonObject.getString("CLASS_NAME") : "";
            String div_name = jsonObject.has("DIV_NAME") ? jsonObject.getString("DIV_NAME") : "";
            String gender = jsonObject.has("GENDER") ? jsonObject.getString("GENDER") : "M";


            String bran_dep = jsonObject.has("BRAN_DEP") ? jsonObject.getString("BRAN_DEP") : "";
            String class_div = jsonObject.has("CLASS_DIV") ? jsonObject.getString("CLASS_DIV") : "";
            String img_url = jsonObject.has("IMG_URL") ? jsonObject.getString("IMG_URL") : "";


            Student student = new Student(userId, Byte.parseByte(bran_id), Long.parseLong(stu_id),
                    bran_name, stu_name, Byte.parseByte(
                    dep_id), dep_name, Byte.parseByte(
                    level_id), level_name, Byte.parseByte(
                    class_id), class_name, Byte.parseByte(
                    div_id), div_name, gender.charAt(0), bran_dep, class_div,
                    img_url);

            // The row is appended on this worker thread. onStudentAdded then only notifies the
            // adapter and does not call setItems.
            mainList.add(student);

            studentDao.insertStudent(student);
        } catch (Exception ex) {
            return;
        }

        // Only a student that was added gets the success snackbar.
        FragmentActivity activity = getActivity();
        if (activity != null) activity.runOnUiThread(this::onStudentAdded);
    }

    /**
     * Hides split because the list now holds at least one student, updates the stored count and
     * the FAB icon, and confirms with a snackbar.
     */
    private void onStudentAdded() {

        adapter.notifyDataSetChanged();
        split.setVisibility(View.GONE);
        prefs.edit().putInt("STU_LIST_COUNT", mainList.size()).apply();
        ((AC_MAIN) requireActivity()).updateFabIcon();
        Snackbar.make(requireView(), "تمت عملية الاضافة بنجاح", Snackbar.LENGTH_LONG).show();
    }

    /**
     * The spinner is shown again because the failed request hid it.
     */
    private void onRetryClick(View view) {
        contentLoadingProgressBar.show();
        refreshList();
    }

    /**
     * Each Thread object can be started only once, so onViewCreated and onDeleteResponse replace
     * a thread that has already run before they start it.
     */
    Thread deleteList = new Thread(this::runDeleteInDb);
    Thread loadList = new Thread(this::loadStudentsFromDb);

    /**
     * Runs on loadList's thread. The local userId shadows the field and selects the current user's
     * stored rows before the UI callback shows them.
     */
    private void loadStudentsFromDb() {
        String userId = prefs.getString("REF_USER_ID", "-1");

        mainList = studentDao.getStudents(userId);

        FragmentActivity activity = getActivity();
        if (activity != null) activity.runOnUiThread(this::onLocalStudentsLoaded);
    }

    /**
     * With stored rows, the spinner and placeholders are hidden at once; with none, the spinner
     * stays until the network reply. In both cases refreshList runs, so each new view shows local
     * rows first and then asks the server.
     */
    private void onLocalStudentsLoaded() {
        try {
            adapter.setItems(mainList);
            adapter.notifyDataSetChanged();
            prefs.edit().putInt("STU_LIST_COUNT", mainList.size()).apply();
            ((AC_MAIN) requireActivity()).updateFabIcon();

            if (mainList.size() > 0) {
                contentLoadingProgressBar.hide();
                split.setVisibility(View.GONE);
                empty.setVisibility(View.GONE);
            }
            refreshList();
        } catch (Exception e) {

        }
    }

    /**
     * This runs inside runInTransaction. It removes currentStudent by object identity from
     * mainList, so it relies on the long-pressed item still being the same instance that mainList
     * holds.
     */
    private void deleteStudentFromDb(StudentDao dao) {
        dao.deleteStudent(currentStudent);
        mainList.remove(currentStudent);
    }

    /**
     * split appears only when the last student has been removed; otherwise the placeholders are
     * left as they are.
     */
    private void onStudentDeleted() {
        try {

            adapter.notifyDataSetChanged();
            prefs.edit().putInt("STU_LIST_COUNT", mainList.size()).apply();
            ((AC_MAIN) getActivity()).updateFabIcon();
            Snackbar.make(requireView(), "تمت عملية الحذف بنجاح", Snackbar.LENGTH_LONG).show();
            if (mainList.size() == 0)
                split.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Runs on deleteList's thread. The database delete and the list removal share one transaction,
     * and the UI update follows only if an activity is still attached.
     */
    private void runDeleteInDb() {
        App_DB db = App_DB.getInstance(requireActivity().getApplicationContext());
        StudentDao dao = db.studentDao();

        db.runInTransaction(() -> deleteStudentFromDb(dao));

        FragmentActivity activity = getActivity();
        if (activity != null) activity.runOnUiThread(this::onStudentDeleted);
    }

    /**
     * Reached only from the confirmation dialog's positive button; the dialog and button index are
     * not used.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int i) {
        requestDeleteStudent();
    }

    /**
     * userId is refreshed before sendDeleteRequest reads the field into the request body.
     */
    private void requestDeleteStudent() {
        userId = prefs.getString("REF_USER_ID", "-1");
        String host = getString(StyleIds.serverUrl);
        String url = host + "stm/stu_delete.php";

        // An earlier pending delete is cancelled, so only the latest confirmation receives a
        // reply.
        RequestQueue.getInstance(getActivity().getApplicationContext()).cancelAll(deleteTag);
        showProgress();
        sendDeleteRequest(url);
    }

    /**
     * The body carries na, app_version, user_id, bran_id and stu_id.
     */
    private void sendDeleteRequest(String url) {
        try {
            PackageInfo pInfo =
                    requireActivity().getApplicationContext().getPackageManager().getPackageInfo(requireActivity().getApplicationContext().getPackageName(), 0);


            JSONObject jBody = new JSONObject();
            jBody.put("na", "YOUR_API_KEY");
            jBody.put("app_version", pInfo.versionCode);
            jBody.put("user_id", userId);
            // These are read from currentStudent at send time, which is the last item long-pressed
            // in the list.
            jBody.put("bran_id", currentStudent.branId);
            jBody.put("stu_id", currentStudent.stuId);


            JsonObjectRequest jsonObjectRequest =
                    new JsonObjectRequest(Request.Method.POST, url, jBody, (response) ->
                            onDeleteResponse(response), (error) -> {
                        if (swipeRefreshLayout != null)
                            swipeRefreshLayout.setRefreshing(false);
                        contentLoadingProgressBar.hide();
                        // On error, only no-connection and timeout produce a message; the other
                        // error types just close the progress dialog and stop the spinners.
                        progressDialog.hide();
                        if (error instanceof NoConnectionError) {

                            showMessage(false, "جهازك غير متصل بشبكة الانترنت");

                        } else if (error instanceof ServerError) {

                        } else if (error instanceof AuthFailureError) {

                        } else if (error instanceof ParseError) {

                        } else if (error instanceof TimeoutError) {

                            Snackbar.make(getView(), "انتهى وقت الطلب الرجاء إعادة المحاولة", Snackbar.LENGTH_LONG).show();

                        }

                    });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
            jsonObjectRequest.setTag(deleteTag);
            jsonObjectRequest.setShouldCache(false);

            RequestQueue.getInstance(requireActivity().getApplicationContext()).addToRequestQueue(jsonObjectRequest);

        } catch (Exception ex) {
        }
    }

    /**
     * Hides the progress dialog first. A result of OK starts the local delete, and any other
     * result shows the server's message. A reply missing result or message throws into the catch,
     * which shows a generic error.
     */
    private void onDeleteResponse(JSONObject jsonObject) {
        try {
            progressDialog.hide();
            if (jsonObject.getString("result").equals("OK")) {

                // a thread can only be started once, so a later delete needs a fresh one
                if (deleteList.getState() != Thread.State.NEW)
                    deleteList = new Thread(this::runDeleteInDb);
                deleteList.start();
            } else {
                String msg = jsonObject.getString("message");
                showMessage(false, msg);
            }
        } catch (Exception ex) {
            showMessage(false, "معذرةً حدث خطأ الرجاء المحاولة مرة اخرى");
        }
    }

}
