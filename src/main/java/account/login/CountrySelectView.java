package account.login;

import com.transsion.xuanniao.account.model.data.CountryData;

import java.util.ArrayList;

/** The country picker as its presenter sees it: it shows the countries it is given. */
public interface CountrySelectView {
    void showCountries(ArrayList<CountryData.Country> countries);
}
