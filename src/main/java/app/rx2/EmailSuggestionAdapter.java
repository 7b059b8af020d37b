/*
 * Suggests email domains while an address is typed. updateSuggestions stores the text and refills
 * the domain list. getView shows each row as the typed local part plus "@" and a domain, with the
 * domain part colored. getSuggestion builds the full address for a chosen row. updateSuggestions
 * must run before any row is drawn or chosen, since both read typedText.
 */
package app.rx2;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.transsion.xuanniao.account.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class EmailSuggestionAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Holds bare domain names without "@"; getView and getSuggestion add the local part.
     */
    public final ArrayList suggestions;
    /**
     * Last text passed to updateSuggestions; it is null until the first call.
     */
    public String typedText;

    public EmailSuggestionAdapter(Context context) {
        this.context = context;
        this.suggestions = new ArrayList();
    }

    @Override
    public int getCount() {
        return this.suggestions!= null?this.suggestions.size():0;
    }

    @Override
    public Object getItem(int position) {
        return this.suggestions!= null?this.suggestions.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return (long)position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context mContext = this.context;
        AssociationViewHolder viewHolder;
        View view;
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.xn_item_email_association, null, false);
            viewHolder = new AssociationViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.item);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (AssociationViewHolder)convertView.getTag();
        }

        // The local part is the text before the first "@", or all of the text if there is none.
        String string = "";
        if (typedText.contains("@")) {
            string = typedText.substring(0, typedText.indexOf("@"));
        } else {
            string = typedText.substring(0, typedText.length());
        }
        // Span start: the local part's length plus one per inserted line break
        int count = string.length();
        SpannableString spannableString;
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        // Breaks the local part into 25-character lines, with at most three breaks, and adds a
        // break even when the part is exactly 25 long. Example: 30 characters give 25, a line
        // break, then 5, and count becomes 31, the index of "@".
        if (string.length() > 24) {
            stringBuilder.append(string.substring(0, 25));
            stringBuilder.append("\n");
            count++;
            index = 25;
        }
        if (string.length() > 49) {
            stringBuilder.append(string.substring(25, 50));
            stringBuilder.append("\n");
            count++;
            index = 50;
        }
        if (string.length() > 74) {
            stringBuilder.append(string.substring(50, 75));
            stringBuilder.append("\n");
            count++;
            index = 75;
        }
        // Whatever follows the last full chunk, including anything past 75 characters, is added
        // without a break.
        if (index < string.length()) {
            stringBuilder.append(string.substring(index));
        }

        try {
            spannableString = new SpannableString(stringBuilder.toString() + "@" + this.suggestions.get(position));
            // Colors everything from "@" to the end with the primary text color; 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE. Any exception here is caught, so the row view is still
            // returned.
            spannableString.setSpan(new ForegroundColorSpan(this.context.getColor(R.color.os_text_primary_color)), count, spannableString.length(), 33);
            viewHolder.textView.setText(spannableString);
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }

        return view;
    }

    /**
     * Returns true if at least one domain is suggested. Empty or null text clears the list and
     * returns false. Text with no "@", or ending in "@", gets the four popular domains.
     */
    public boolean updateSuggestions(String adress) {
        this.typedText = adress;
        this.suggestions.clear();
        if (TextUtils.isEmpty(this.typedText)) {
            // The adapter is notified even on empty input, so a list already on screen empties.
            this.notifyDataSetChanged();
            return false;
        }
        String[] domains = new String[]{"gmail.com", "hotmail.com", "yahoo.com", "outlook.com"};
        ArrayList<String> popularDomains = new ArrayList(Arrays.asList(domains));

        String[] domains2 = new String[]{"msn.com",
                "aol.com", "ask.com", "live.com", "qq.com", "0355.net", "yeah.net",
                "mail.com", "walla.com", "inbox.com", "163.com", "163.net",
                "263.net", "3721.net", "126.com", "sina.com", "21cn.com", "sohu.com",
                "tom.com", "etang.com", "eyou.com", "56.com", "x.cn", "chinaren.com",
                "sogou.com", "citiz.com", "cyber.net.pk", "omantel.net.om",
                "libero.it", "webmail.co.za", "xtra.co.nz", "pacific.net.sg",
                "FASTMAIL.FM", "emirates.net.ae", "eim.ae", "net.sy", "scs-net.org",
                "mail.sy", "ttnet.net.tr", "superonline.com", "yemen.net.ye",
                "y.net.ye", "cytanet.com.cy", "cyber.net.pk", "vsnl.com",
                "wilnetonline.net", "cal3.vsnl.net.in", "rediffmail.com",
                "sancharnet.in", "NDF.VSNL.NET.IN", "DEL3.VSNL.NET.IN",
                "yandex.ru", "MAIL.RU", "ADSL.LOXINFO.COM", "SCS-NET.ORG",
                "EMIRATES.NET.AE", "QUALITYNET.NET", "hn.vnn.vn", "hcm.fpt.vn",
                "hcm.vnn.vn", "zamnet.zm", "amet.com.ar", "infovia.com.ar",
                "mt.net.mk", "sotelgui.net.gn", "prodigy.net.mx", "citechco.net",
                "africaonline.co.zw", "samara.co.zw",
                "zol.co.zw", "mweb.co.zw", "aviso.ci",
                "africaonline.co.ci", "afnet.net", "mti.gov.na",
                "namibnet.com", "iway.na", "be-local.com", "infoclub.com.np"};
        ArrayList<String> moreDomains = new ArrayList(Arrays.asList(domains2));

        boolean found = false;
        if (this.typedText.contains("@")) {
            if (this.typedText.indexOf("@") == this.typedText.length()-1) {
                this.suggestions.addAll(popularDomains);
            } else {
                // The second piece of a split on "@" is the domain prefix, and if the split yields
                // one piece, that piece is used. Example: "tom@ya" splits to "tom" and "ya", so
                // yahoo.com matches.
                String[] srcs = this.typedText.split("@");
                String src2 = String.valueOf(srcs.length);

                for(int i = 0;i<srcs.length;i++){
                    String s = srcs[i];
                }
                String src3;
                if (srcs.length == 1) {
                    src3 = srcs[0];
                } else if (srcs.length >= 2) {
                    src3 = srcs[1];
                } else {
                    src3 = "";
                }

                boolean flag = TextUtils.isEmpty(src3);
                // An empty prefix, as in "a@@b" whose second piece is empty, falls back to the
                // popular list.
                if (flag) {

                    this.suggestions.addAll(popularDomains);
                } else {
                    Iterator local;
                    // Popular domains are checked first so they lead the list. Matching is
                    // case-sensitive, so the upper-case entries match only an upper-case prefix.
                    for(local = popularDomains.iterator(); local.hasNext(); ) {
                        String domain = (String)local.next();
                        if (domain.startsWith(src3)) {
                            this.suggestions.add(domain);
                        }
                    }
                    for(local = moreDomains.iterator(); local.hasNext(); ) {
                        String domain = (String)local.next();
                        if (domain.startsWith(src3)) {
                            this.suggestions.add(domain);
                        }
                    }

                }
            }
        } else {
            this.suggestions.addAll(popularDomains);
        }

        found = this.suggestions.size() > 0;
        this.notifyDataSetChanged();
        return found;
    }

    public String getSuggestion(int position) {
        return this.typedText.contains("@") ?
        this.typedText.substring(0,this.typedText.indexOf("@")+1) + this.suggestions.get(position):this.typedText + "@" + this.suggestions.get(position);
    }
}
