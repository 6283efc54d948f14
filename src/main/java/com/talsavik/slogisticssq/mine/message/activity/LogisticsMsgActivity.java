/*
 * Builds a list screen for messages. Once the layout is set and its views are injected, the
 * title-bar and item listeners are wired, the title and right icon are set, and a new MessageInfo
 * list is bound to the ListView through the inner MsgListAdapter. The activity and adapter hold
 * the same list object. Each row caches its child views in a ViewHolder stored as the row's tag.
 */
package com.talsavik.slogisticssq.mine.message.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.framework.activity.BaseActivity;
import com.talsavik.slogisticssq.framework.cacheimage.NetWorkImageView;
import com.talsavik.slogisticssq.mine.message.bean.MessageInfo;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class LogisticsMsgActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The same list object is handed to MsgListAdapter in dealLogicAfterInitView, so the activity
     * and adapter share one reference.
     */
    private List<MessageInfo> messages;
    private MsgListAdapter adapter;

    @ViewInject(R.id.ll_left)
    private LinearLayout leftLayout;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.ll_title_right)
    private LinearLayout rightLayout;

    @ViewInject(R.id.iv_right)
    private ImageView rightImage;

    @ViewInject(R.id.lv)
    private ListView listView;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.message_logistics_msg);
        ViewUtils.inject(this);
    }

    @Override
    public void dealLogicBeforeInitView() {
        // Uses injected views, so setContentLayout must already have run; otherwise these fields
        // are still null.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        rightImage.setImageResource(R.drawable.wuliu_msg_right);
    }

    @Override
    public void initView() {
        titleView.setText("物流消息");
        rightImage.setImageResource(R.drawable.wuliu_msg_right);
    }

    @Override
    public void dealLogicAfterInitView() {
        // The list and adapter exist only after this method runs, so nothing before it may read
        // messages or adapter.
        messages = new ArrayList<MessageInfo>();
        adapter = new MsgListAdapter(messages);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClickEvent(View v) {
        // Only the left title area is matched. Clicks on the right area are registered too, but
        // fall through with no action.
        switch (v.getId()){
            case R.id.ll_left:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Row adapter over the list it is given. Its rows are inflated from
     * message_logistics_msg_item, and their child views are cached in ViewHolder tags.
     */
    public final class MsgListAdapter extends BaseAdapter{

        private List<MessageInfo> messages;

        public MsgListAdapter(List<MessageInfo> messages){
            this.messages = messages;
        }

        @Override
        public int getCount() {
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v = convertView;
            // A null convertView means no recycled row is available. A new row is inflated, its
            // child views are looked up once and kept in the tag. A recycled row reuses that
            // holder instead of calling findViewById again.
            if(v == null){
                v = View.inflate(LogisticsMsgActivity.this, R.layout.message_logistics_msg_item,null);
                holder = new ViewHolder();
                holder.icon = (NetWorkImageView) v.findViewById(R.id.iv);
                holder.titleView = (TextView) v.findViewById(R.id.tv_title);
                holder.contentView = (TextView) v.findViewById(R.id.tv_content);
                holder.timeView =  (TextView) v.findViewById(R.id.tv_time);
                v.setTag(holder);
            }else{
                holder = (ViewHolder) v.getTag();
            }
            MessageInfo messageInfo = messages.get(position);
            holder.icon.setImageUrl(null, R.drawable.kuaijian);

            return v;
        }

        /**
         * Caches one row's child views so that a recycled row skips the lookups.
         */
        final class ViewHolder{
            NetWorkImageView icon;
            TextView titleView;
            TextView timeView;
            TextView contentView;
        }
    }
}
