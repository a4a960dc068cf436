/*
 * Hospital picker screen. prepareData creates the presenter and asks it to load the city's
 * hospitals; the presenter reads the city code back through getCode or getCityCode and delivers
 * the list to setHospotal. Each change to the search box and each delivered list go through show,
 * which filters by name and marks letter headers before passing the result to the adapter. The add
 * popup hands its typed name to the presenter through getHospotal.
 */
package com.elsanix.helper.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.elsanix.helper.BaseUI;
import com.elsanix.helper.R;
import com.elsanix.helper.adapter.SearchHosptalAdapter;
import com.elsanix.helper.bean.HospotalBean;
import com.elsanix.helper.pop.AddHosptalPopUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择医院: the hospitals of the city "cId", narrowed by the typed name; a tap returns it ("hosptalId",
 * "hosptalName"); "添加医院" adds one missing from the list and returns it.
 */
@ContentView(R.layout.ui_search_hosptal)
public class SearchHosptalUI extends BaseUI implements SearchHosptalP.SearchHosptalFace {
    private SearchHosptalP searchHosptalP;
    private SearchHosptalAdapter<HospotalBean> adapter;
    private AddHosptalPopUtils addHosptalPop;
    /**
     * Starts empty, so any text typed before the list arrives shows nothing instead of failing.
     */
    private List<HospotalBean> hospotals = new ArrayList<>();

    @Override
    protected void setControlBasis() {
        setTitle("选择医院");
        rightVisible("添加医院");
        adapter = new SearchHosptalAdapter<>();
        adapter.setActivity(this);
        ((ListView) findViewById(R.id.lv_hosptal)).setAdapter(adapter);
        adapter.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes the filtered list held by the adapter, not hospotals, so it
            // maps to the row the user actually sees.
            HospotalBean bean = adapter.getList().get(position);
            Intent intent = new Intent();
            intent.putExtra("hosptalId", bean.getHospitalId());
            intent.putExtra("hosptalName", bean.getName());
            setResult(RESULT_OK, intent);
            finish();
        });
        ((EditText) findViewById(R.id.et_search_hosptal)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show(s.toString().trim());
            }
        });
        addHosptalPop = new AddHosptalPopUtils(findViewById(R.id.ll_view), this, R.layout.add_hosptal_pop);
        addHosptalPop.setOnClickListener(v -> {
            addHosptalPop.dismiss();
            // The popup is dismissed first; the presenter then reads the typed name back through
            // getHospotal.
            searchHosptalP.addHospotal();
        });
        findViewById(R.id.tv_right).setOnClickListener(v -> addHosptalPop.showAtLocation());
    }

    @Override
    protected void prepareData() {
        searchHosptalP = new SearchHosptalP(this, this);
        searchHosptalP.getHospotall();
    }

    /** The hospitals whose name holds the key, a letter header over the first of each letter. */
    private void show(String key) {
        // An empty key matches every name, because every string contains "". letter tracks only
        // the previous shown entry, so skipped hospitals do not break the grouping. For example,
        // with first letters X, X, Y where only the second and third match, the second gets an X
        // header and the third gets a Y header.
        List<HospotalBean> shown = new ArrayList<>();
        String letter = null;
        for (HospotalBean bean : hospotals) {
            if (!bean.getName().contains(key)) {
                continue;
            }
            // The flag is written onto the shared bean objects, so it is recomputed on every call.
            // A header appears whenever the letter differs from the previous shown entry, so a
            // letter shows once only if hospotals arrives grouped by letter.
            bean.setLetterShow(!bean.getFirstLetter().equals(letter));
            letter = bean.getFirstLetter();
            shown.add(bean);
        }
        adapter.setList(shown);
    }

    @Override
    public String getCode() {
        return getIntent().getStringExtra("cId");
    }

    @Override
    public String getCityCode() {
        // Reads the same "cId" extra as getCode.
        return getIntent().getStringExtra("cId");
    }

    @Override
    public String getHospotal() {
        return addHosptalPop.getChangePrice();
    }

    @Override
    public void setHospotal(List<HospotalBean> list) {
        hospotals = list;
        // Reapplies the current search text, so a filter typed before loading finished still
        // applies to the new list.
        show(((EditText) findViewById(R.id.et_search_hosptal)).getText().toString().trim());
    }

    @Override
    protected void netWork() {
    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    public void onLoadOver() {
    }
}
