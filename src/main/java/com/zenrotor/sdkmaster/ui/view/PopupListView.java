/*
 * Shows a list of saved accounts in a PopupWindow dropped below an anchor view, as wide as the
 * anchor and at most three anchor-heights tall. showAsDropDown stores the list and current account,
 * builds the window through createPopup on first use, then shows it. The inner adapter reads those
 * stored values to draw each row. Row taps go to an OnPopupListItemClickListener, which selects a
 * record or decides on a delete and calls back through OnItemDeleteOperate to remove the row.
 * dismiss drops the window so the next show rebuilds it.
 */
package com.zenrotor.sdkmaster.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.game.sdk.b.SavedAccount;
import com.zenrotor.sdkmaster.utils.RUtils;
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation;

import java.util.List;

public class PopupListView {
       private PopupWindow popupWindow;
       /**
        * Replaced on every showAsDropDown and read by the adapter; delete removes from this same
        * list object, so the caller's list shrinks too.
        */
       private List<SavedAccount> mDataList;
       private String mCurrentAccount;
       private OnPopupListItemClickListener mOnPopupListItemClickListener;
       private AdapterView.OnItemClickListener mOnItemClickListener;
       /**
        * Exists only after createPopup, so setOnItemClickListener throws NullPointerException if
        * called before the first non-empty showAsDropDown.
        */
       private ListView listView;
       private Context mContext;
       
       public PopupListView(Context context){
             mContext = context;
       }
       
       /**
        * 创建下拉列表弹出窗口，最多显示3条记录
        */
       private void createPopup(int width, int itemHeight){
             // The row count is the list size capped at 3: with 5 records and a 40px anchor the
             // window is 120px high, with 2 records 80px; rows beyond three scroll inside the
             // list.
             int listViewHeight = 0;
             if (3 > mDataList.size()) {
            	 listViewHeight = mDataList.size();
			}else {
				listViewHeight = 3;
			}
             View view = LayoutInflater.from(mContext).inflate(RUtils.layout(mContext, "huo_sdk_pop_record_account"), null);
             listView = (ListView) view.findViewById(RUtils.id(mContext, "huo_sdk_lv_pw"));
             listView.setAdapter(new PopAdapter());
             listView.setOnItemClickListener(mOnItemClickListener);
             listView.setFocusableInTouchMode(true);
             listView.setFocusable(true);
             ColorDrawable colorDrawable = new ColorDrawable(Color.GRAY);
             listView.setDivider(colorDrawable);
             listView.setDividerHeight(1);
             popupWindow = new PopupWindow(view, width, itemHeight * listViewHeight);
             popupWindow.setBackgroundDrawable(new BitmapDrawable());
       }
       
       public void dismiss(){
             // Needs a window from an earlier show; clearing the field makes the next
             // showAsDropDown rebuild the window sized for the list passed then.
             popupWindow.dismiss();
             popupWindow = null;
       }
       
       public boolean isShowing(){
             return popupWindow == null? false:popupWindow.isShowing();
       }
       
       public void setOnItemClickListener(AdapterView.OnItemClickListener listener){
             mOnItemClickListener = listener;
             listView.setOnItemClickListener(listener); 
       }
       
       public void setOnPopupListItemClickListener(OnPopupListItemClickListener listener){
             mOnPopupListItemClickListener = listener;
       }
       
       /**
        * 根据所提供的视图作为参考显示下拉列表窗口
        * @param anchor
        */
       public void showAsDropDown(final View anchor, List<SavedAccount> list, String currntShowRecord){
    	     mCurrentAccount = currntShowRecord;
             mDataList = list;
             // A null or empty list shows nothing, but the stored list and current account have
             // already been replaced.
             if (null == mDataList || mDataList.isEmpty()) {
            	 return;
             }
             
             // An existing window is reused, so its height keeps the row count from when it was
             // created, even if a later list is longer or shorter.
             if(popupWindow == null){
                    createPopup(anchor.getWidth(), anchor.getHeight());
             }
             popupWindow.showAsDropDown(anchor);
             // Focus and outside touch are set after showing, and update() applies them to the
             // window already on screen.
             popupWindow.setFocusable(true);
             popupWindow.setOutsideTouchable(true);
             popupWindow.update();
             
       }
       
       private final class PopAdapter extends BaseAdapter {
              @Override
              public int getCount() {
                     return mDataList == null ? 0 : mDataList.size();
              }
              @Override
              public Object getItem(int position) {
                     return mDataList == null ? null : mDataList.get(position);
              }
              @Override
              public long getItemId(int position) {
                     return position;
              }
              @Override
              public View getView(final int position, View convertView, ViewGroup parent) {
                     ViewHolder holder;
                     // Rows are recycled: a row is inflated only when convertView is null, and the
                     // ViewHolder in its tag keeps the looked-up children so reused rows skip
                     // findViewById.
                     if (convertView == null) {
                            convertView = LayoutInflater.from(mContext).inflate(RUtils.layout(mContext, "huo_sdk_pop_record_account_list_item"), null);
                            holder = new ViewHolder();
                            convertView.setTag(holder);
                            holder.groupItem = (TextView) convertView.findViewById(RUtils.id(mContext, "huo_sdk_tv_username"));
                            holder.groupImg = (ImageButton) convertView.findViewById(RUtils.id(mContext, "huo_sdk_iv_delete"));
                     } else {
                            holder = (ViewHolder) convertView.getTag();
                     }
                     final SavedAccount item = mDataList.get(position);
                     holder.groupItem.setText(mDataList.get(position).name);
                     // The row whose a value equals mCurrentAccount gets the selected icon, and
                     // its button selects the record; other rows get the delete icon, and their
                     // button asks the listener to delete.
                     if (mDataList.get(position) != null && mDataList.get(position).name.equals(mCurrentAccount)) {//如果记录等于默认显示的记录，直接显示
                           holder.groupImg.setImageResource(RUtils.drawable(mContext, "xxx_login_selected"));
                           holder.groupImg.setOnClickListener(new View.OnClickListener() {
                                  @Override
                                  public void onClick(View v) {
                                	 QAPMActionInstrumentation.onClickEventEnter(v, this );  
                                	 mOnPopupListItemClickListener.onItemSelect(item);
                                	 QAPMActionInstrumentation.onClickEventExit(); 
                                  }
                           });
					} else {
						holder.groupImg.setImageResource(RUtils.drawable(mContext, "xxx_login_delete"));
						holder.groupImg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								 QAPMActionInstrumentation.onClickEventEnter(v, this );  
								// The listener decides; only if it calls delete() is the record at
								// the position captured at bind time removed, and
								// notifyDataSetChanged rebinds the rows so their captured
								// positions match the shorter list.
								mOnPopupListItemClickListener.onItemDelete(item, new OnItemDeleteOperate() {
									@Override
									public void delete() {
										mDataList.remove(position);
										notifyDataSetChanged();
									}
								});
								  QAPMActionInstrumentation.onClickEventExit(); 
							}
						});
					}
                     // Tapping the row text selects the record for every row;
                     // mOnPopupListItemClickListener must be set before any tap, since none of
                     // these handlers check it for null.
                     holder.groupItem.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								QAPMActionInstrumentation.onClickEventEnter(v, this );  
								mOnPopupListItemClickListener.onItemSelect(item);
								QAPMActionInstrumentation.onClickEventExit(); 
							}
                     });
                     return convertView;
              }
              
              private final class ViewHolder {
                     TextView groupItem ;
                     ImageButton groupImg ;
              }
       }
       
       /**
        * 弹出列表中的项单击事件监听器
        */
       public interface OnPopupListItemClickListener{
             void onItemSelect(SavedAccount item);
             void onItemDelete(SavedAccount item,OnItemDeleteOperate delete);
       }
       
       public interface OnItemDeleteOperate {
       	public void delete();
       }
}
