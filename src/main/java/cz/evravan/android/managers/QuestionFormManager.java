/*
 * Supplies the name, email and phone for a question form and loads them once per instance. Values
 * saved earlier by saveData take precedence. Otherwise they come from the logged-in profile, and
 * the email falls back to the first device account name shaped like an email address. Every getter
 * and setter calls loadData first, so a value that was set is never overwritten by a later lazy
 * load.
 */
package cz.evravan.android.managers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Patterns;

import cz.evravan.android.common.annotations.KeepName;

import org.apache.commons.lang3.StringUtils;

@KeepName
public class QuestionFormManager {

    public Context context;

    public SessionManager sessionManager;

    public SharedPreferencesManager sharedPreferencesManager;

    public String email;

    public boolean loaded;

    public String name;

    public String phone;

    public QuestionFormManager(Context context, SessionManager sessionManager, SharedPreferencesManager sharedPreferencesManager) {
        this.context = context;
        this.sessionManager = sessionManager;
        this.sharedPreferencesManager = sharedPreferencesManager;
        loaded = false;
    }

    public String getEmail() {
        loadData();

        return email;
    }

    public String getName() {
        loadData();

        return name;
    }

    public String getPhone() {
        loadData();

        return phone;
    }

    public final void loadData() {
        if (loaded)
            return;

        // Only saveData sets this flag, so until then the values come from the session.
        if (!sharedPreferencesManager.getPreferences().getBoolean("question_form_manager_data_available", false)) {
            if (sessionManager.isLogged()) {
                name = sessionManager.getProfile().getFullName();
            }

            // When no one is logged in, name and phone stay null and only the email is looked up.
            if (sessionManager.isLogged()) {
                email = sessionManager.getProfile().getEmail();
            } else {
                AccountManager am = AccountManager.get(context);

                if (am != null) {
                    for (Account account : am.getAccounts()) {
                        if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                            email = account.name;
                            break;
                        }
                    }
                }
            }

            if (sessionManager.isLogged() && StringUtils.isNotEmpty(sessionManager.getProfile().getPhone())) {
                phone = sessionManager.getProfile().getPhone();
            }
        } else {
            // The empty-string defaults apply only when a key is missing.
            name = sharedPreferencesManager.getPreferences().getString("question_form_manager_name", "");
            phone = sharedPreferencesManager.getPreferences().getString("question_form_manager_phone", "");
            email = sharedPreferencesManager.getPreferences().getString("question_form_manager_email", "");
        }

        // The flag is set even when values stayed null, so the lookup is not retried.
        loaded = true;
    }

    /**
     * Loading first keeps unset fields from holding stale nulls. A null field is passed to
     * putString, which SharedPreferences treats as removal, so it reads back later as an empty
     * string.
     */
    public void saveData() {
        loadData();
        SharedPreferences.Editor editor = sharedPreferencesManager.getPreferences().edit();
        editor.putBoolean("question_form_manager_data_available", true);
        editor.putString("question_form_manager_name", name);
        editor.putString("question_form_manager_phone", phone);
        editor.putString("question_form_manager_email", email);
        editor.apply();
    }

    public void setEmail(String email) {
        loadData();
        this.email = email;
    }

    public void setName(String name) {
        loadData();
        this.name = name;
    }

    public void setPhone(String phone) {
        loadData();
        this.phone = phone;
    }
}
