/*
 * Lists communities in the order of a list of keys, looking up each key in a map to get the
 * community name shown in the row. Above the first row of each run of keys with the same first
 * character it shows a header: the uppercased letter for A–Z, or '#' for a non-letter row that
 * follows a letter row. The keys list and the map are supplied by the constructor or the two
 * setters. Every key must be non-empty and present in the map, since getView and getItem index
 * both directly.
 */
package com.talsavik.slogisticssq.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talsavik.slogisticssq.R;
import com.talsavik.slogisticssq.main.bean.District;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class LetterRetrievalListAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * Row i shows the community mapped from keys.get(i); a null list gives zero rows.
	 */
	ArrayList<String> keys;
	private Map<String, District.Community> communities = new HashMap<String, District.Community>();
	
 	public LetterRetrievalListAdapter(Context context, ArrayList<String> keys, Map<String, District.Community> communities)
 	{
 		inflater = LayoutInflater.from(context);
 		this.keys = keys;
 		this.communities = communities;
 	}
 	
 	public void setCommunities(Map<String, District.Community> communities) 
 	{
		this.communities = communities;
	}

 	public void setKeys(ArrayList<String> keys) 
 	{
		this.keys = keys;
	}
	
	@Override
	public int getCount() 
	{
		return (keys == null) ? 0 : keys.size();
	}
 
 	@Override
	public Object getItem(int position)
     {
     	// Returns the community name, not the Community object, and null only when keys is null.
     	return (keys != null) ? communities.get(keys.get(position)).comtyName : null;
     }
 
 	@Override
	public long getItemId(int position)
     {
     	return position;
     }
 
 	@Override
	public View getView(int position, View view, ViewGroup parent)
     {
    	 ViewHolder holder;
	     if (view == null)
	     {
			view = inflater.inflate(R.layout.community_item, null);
	         holder = new ViewHolder();
	         holder.firstCharHintTextView = (TextView) view.findViewById(R.id.text_first_char_hint);
	         holder.nameTextView = (TextView) view.findViewById(R.id.text_website_name);
	         view.setTag(holder);
	     }
	     else
	     {
	    	 holder = (ViewHolder) view.getTag();
	     }
	     
	     holder.nameTextView.setText(communities.get(keys.get(position)).comtyName);
	     
	     // 把指定首字母显示出来
	     char previousChar = ' ';
	     // At position 0 previousChar stays ' ', so the first row gets a header unless its key
	     // also starts with a space.
	     int previousPosition = position - 1;
	     if (previousPosition >= 0)
	     {
	    	 previousChar = keys.get(previousPosition).charAt(0);
	     }
	     
	     char currentFirstChar = keys.get(position).charAt(0);
	     // Example: with keys "apple", "avenue", "1st", row 0 shows "A" because 'a' differs from '
	     // ', row 1 hides the header because 'a' repeats, and row 2 shows "#" because '1' is not a
	     // letter but 'a' before it is.
	     if (currentFirstChar != previousChar)
	     {
	    	 if (isLetter(currentFirstChar))
	    	 {
	    		holder.firstCharHintTextView.setVisibility(View.VISIBLE);
	 	        holder.firstCharHintTextView.setText(String.valueOf(currentFirstChar).toUpperCase());
	    	 }
	    	 else if (isLetter(previousChar))
	    	 {
	    		 holder.firstCharHintTextView.setVisibility(View.VISIBLE);
	 	         holder.firstCharHintTextView.setText("#");
	    	 }
	    	 else
	    	 {
	    		 holder.firstCharHintTextView.setVisibility(View.GONE);
	    	 }
	         
	     }
	     else
	     {
	    	 // Hidden explicitly because a recycled view may still be VISIBLE from an earlier
	    	 // position.
	    	 holder.firstCharHintTextView.setVisibility(View.GONE);
	     }
	     
	     return view;
	 }
	 
	 //判断字符是否是字母：^[A-Za-z]+$ (检测字符串是否由字母组成) 
	 private static boolean isLetter(char s)
	 {
		 Pattern patternLetter = Pattern.compile("^[A-Za-z]+$");
         return patternLetter.matcher(String.valueOf(s)).matches();
	 }
 	  
 	public final class ViewHolder 
 	{
 		public TextView firstCharHintTextView;// 首字首字母
 		public TextView nameTextView;
 	}
}
