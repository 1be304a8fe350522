/*
 * Backs a dialog's list of radio buttons for choosing a display resolution, keeping one entry
 * selected by hand through a remembered position and button. Entries are added as strings, and
 * getView binds each one to a recycled row. A click stores the choice, shows it in the parent text
 * view, saves it to shared preferences and dismisses the dialog. setParaentObject must run before
 * the list is shown, because getView unboxes the authority flag and the click handler uses the
 * parent views.
 */
package kr.co.welnobex.phonecamfree.adaptor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import java.util.ArrayList;

import kr.co.welnobex.phonecamfree.Common.Util.SharedPreferenceObject;
import kr.co.welnobex.phonecamfree.Common.Util.StringUtils;
import kr.co.welnobex.phonecamfree.R;

public class radiobuttonAdaptor extends BaseAdapter {
	
	/**
	 * Position of the chosen entry, or -1 when nothing is chosen.
	 */
	private int iSelectedPosition		= -1;
	private String sSelectedValue		= "";
	private Context oContext;
	
	private TableLayout oParenttblDisplayResolution;
	private TextView oParenttxtDisplayResolution;
	private Dialog oParentdialog;
	
	private RadioButton oradiobutton;
	/**
	 * The button last clicked, unchecked when a different position is clicked, so only one stays
	 * checked.
	 */
	private RadioButton mSelectedRB;
	
	private Boolean bgetAuthority;
	
	//Data to be presented in this
    private ArrayList<String> m_List;

    public radiobuttonAdaptor() {
        
        initControls();
    }

    //Create the list that holds the adapter's entries
    private void initControls() {
        m_List = new ArrayList<String>();
    }

    public String SelecetedValue() {
		return sSelectedValue;
	}
    
    public void setParaentObject(Context context, Dialog odialog, TextView otxtDisplayResolution, TableLayout otblDisplayResolution, Boolean bsetAuthority) {
    	
    	this.oContext = context;
    	this.oParentdialog = odialog;
    	this.oParenttxtDisplayResolution = otxtDisplayResolution;
    	this.oParenttblDisplayResolution = otblDisplayResolution;
    	this.bgetAuthority = bsetAuthority;
    }
    
    @Override
    public int getCount() {
        return m_List.size();
    }

    @Override
    public Object getItem(int position) {
        return m_List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
   	 	
   	 	final Context context = parent.getContext();

        if (convertView == null) {
            //Inflate the view
       	 	final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adaptor_radiobutton, parent, false);
            
            oradiobutton = (RadioButton)convertView.findViewById(R.id.rbtnResolution);

            CustomHolder holder = new CustomHolder();
            holder.radiobutton = oradiobutton;
            
            convertView.setTag(holder);
        }else {
            //View is already inflated, all we have to do is grab the view
            CustomHolder holder = (CustomHolder) convertView.getTag();
            oradiobutton = holder.radiobutton;
        }
        
        oradiobutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicking the already chosen position skips the uncheck, so the button stays
                // checked.
                if (position != iSelectedPosition && mSelectedRB != null) {
                    mSelectedRB.setChecked(false);                 
                }

                iSelectedPosition = position;
                mSelectedRB = (RadioButton) v;
                
                sSelectedValue = String.valueOf(mSelectedRB.getText());
                
                // Saving under the display resolution key happens before the dialog is dismissed,
                // so the choice persists even though the dialog closes here.
                oParenttxtDisplayResolution.setText(String.valueOf(mSelectedRB.getText()));
                SaveSharedPreferences(4,String.valueOf(mSelectedRB.getText()));
                
                oParenttblDisplayResolution.setBackgroundColor(Color.TRANSPARENT);
                oParentdialog.dismiss();
            }
        });
        
        oradiobutton.setText(m_List.get(position));
        
        // The entry has "*" turned into "`" before being split by StringUtils.oSplit, so
        // "1280*720" is split at the same point as "1280`720".
        String[] arrRadio = StringUtils.oSplit(m_List.get(position).replace("*", "`"), "`");
        // Without authority, an entry whose first piece is a number over 800, such as 1280, is
        // disabled; a non-numeric piece throws and is ignored, leaving the button enabled.
        if(!bgetAuthority)
        {
        	// Recycled views may have been disabled for another entry
        	oradiobutton.setEnabled(true);
        	try
            {
        		if(Integer.valueOf(arrRadio[0]) > 800)
            	{
        			oradiobutton.setEnabled(false);
            	}
            }
            catch(Exception ex)
            {
            }
        }
        
        // Recycled rows keep their old checked state, so every bind sets it again from
        // iSelectedPosition.
        if (iSelectedPosition != position)
        {
        	oradiobutton.setChecked(false);
        } 
        else 
        {
        	oradiobutton.setChecked(true);
        	sSelectedValue = String.valueOf(oradiobutton.getText());
        	
            // The remembered button is only switched to this row when one was already clicked, so
            // the next click unchecks the row now showing the chosen entry.
            if (mSelectedRB != null && oradiobutton != mSelectedRB) {
                mSelectedRB = oradiobutton;
            }
        }
        //Finally, return the view
        return convertView;
    }
    
    private class CustomHolder {
        RadioButton radiobutton;
    }
    
   private void SaveSharedPreferences(int iseq, String sValue) {
    	
    	SharedPreferenceObject oSharedPreferenceObject = new SharedPreferenceObject();
    	switch(iseq) {
	    	case 4:
	    		oSharedPreferenceObject.setValue(oContext, SharedPreferenceObject.Prefs_Keys.KeyDisplayResolution, sValue);
	    		 break;
    	}
    }
    
    public void add(String sParam) {
        m_List.add(sParam);
    }

    /**
     * Keeps iSelectedPosition pointing at the same entry: with 3 chosen, removing 1 makes it 2;
     * removing the chosen entry clears the choice.
     */
    public void remove(int _position) {
        m_List.remove(_position);
        if (_position < iSelectedPosition) {
            iSelectedPosition--;
        } else if (_position == iSelectedPosition) {
            iSelectedPosition = -1;
            sSelectedValue = "";
        }
    }
}
