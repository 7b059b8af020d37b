/*
 * Shows a list of format rules in which one entry can be highlighted as the error. The attribute
 * constructor inflates the layout and finds the ListView. setFormats creates the adapter on first
 * use and later only swaps its items, and setError marks an index and refreshes the list.
 */
package com.transsion.xuanniao.account.comm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.transsion.xuanniao.account.R;

import java.util.ArrayList;

import app.rx2.FormatAdapter;

public class FormatView extends FrameLayout {
    public ListView listView;

    public FormatAdapter formatAdapter;

    public FormatView(@NonNull Context context) {
        super(context);
    }

    public FormatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater= (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.xn_format_view,this, true);

        initViews();
    }

   public final void initViews(){
        listView = findViewById(R.id.listView);
    }

    /**
     * Ignored until setFormats has created the adapter, which starts with index -1.
     */
    public void setError(int errorIndex){
        if(formatAdapter != null){
            formatAdapter.selectedIndex = errorIndex;
            formatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call builds the adapter with index -1, the t40 normal style and the error style,
     * then attaches it. Later calls keep the adapter and its selected index, swap in the new list
     * and refresh.
     */
    public void setFormats(ArrayList<String> formats){
        if(formatAdapter == null){
            Context context = getContext();
            FormatAdapter adapter = new FormatAdapter();
            adapter.selectedIndex = -1;
            adapter.normalStyle = R.style.font_black_12_t40;
            adapter.selectedStyle = R.style.font_error_12;
            adapter.context = context;
            formatAdapter = adapter;
            adapter.items = formats;
            listView.setAdapter(adapter);
        }else{
            formatAdapter.items = formats;
            formatAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Requires setFormats to have run first, since the adapter is created there. This call does
     * not call notifyDataSetChanged, and setTextStyleError behaves the same way.
     */
    public void setTextStyle(int textStyle){
       formatAdapter.normalStyle = textStyle;
    }

    public void setTextStyleError(int textStyleError){
        formatAdapter.selectedStyle = textStyleError;
    }
}
