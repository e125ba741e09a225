/*
 * Drawer entry for the account. While logged out it is enabled and opens the login intro; while
 * logged in it is disabled and shows a row with the user's avatar and name. createView records the
 * email of the user the row was built for, and needsRebuild compares that with the current session
 * so the caller can rebuild the row after a user switch.
 */
package app.drawer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import cz.evravan.android.activity.IntroLoginActivity;
import cz.evravan.android.managers.SessionManager;
import cz.ulikeit.reality.R;

import app.common.PicassoProvider;

import com.squareup.picasso.Target;

import org.apache.commons.lang3.StringUtils;

public class LoginItem implements DrawerMenuItem {

    public SessionManager session;

    public LayoutInflater inflater;

    public Context context;

    public String lastUserId;

    public LoginItem(Context context, SessionManager session) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.session = session;
    }

    // True when another user is logged in than the one the row was last built for.
    @Override
    public boolean needsRebuild() {
        // isLogged is checked first, so getProfile is only read while logged in. lastUserId stays
        // null until a logged-in row has been built, so the first login gives false, and being
        // logged out also gives false. Example: the row is built for user A, A logs out, then user
        // B logs in; the emails differ and lastUserId is non-null, so the result is true.
        return session.isLogged()
                &&
                !StringUtils.equals(lastUserId, session.getProfile().getEmail())
                &&
                lastUserId != null;
    }

    @Override
    public boolean isEnabled() {
        return !session.isLogged();
    }

    @Override
    public void activate() {
        // Guarded so that a tap while logged in does nothing.
        if (isEnabled()) {
            Intent i = new Intent(context, IntroLoginActivity.class);
            context.startActivity(i);
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.menu_login;
    }

    @Override
    public boolean isCheckable() {
        return false;
    }

    @Override
    public View createView(ViewGroup parent) {
        View result;
        if (session.isLogged()) {
            // Recorded here, so needsRebuild compares later sessions against the user this row
            // shows.
            lastUserId = session.getProfile().getEmail();
            result =  inflater.inflate(R.layout.drawer_row_logged, parent, false);
            // The avatar is fetched only when a picture is set; otherwise the image view is left
            // untouched.
            if (!TextUtils.isEmpty(session.getProfile().getPicture())) {
                final RoundedImageView avatar = result.findViewById(android.R.id.icon);
                Target target =
                        new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                                avatar.setImageBitmap(bitmap);
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {

                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }
                        };
                // Picasso keeps only a weak reference to the target, so the avatar view holds it.
                avatar.setTag(target);
                PicassoProvider.getPicasso(context).load(session.getProfile().getPicture()).into(target);
            }
            TextView userName = result.findViewById(android.R.id.text1);
            String fullName = session.getProfile().getFullName();
            // Falls back to the email when no full name is stored, so the row still identifies the
            // user.
            if (TextUtils.isEmpty(fullName)) {
                userName.setText(session.getProfile().getEmail());
            } else {
                userName.setText(fullName);
            }
        } else {
            // This branch leaves lastUserId as it was, so a later login by a different user still
            // counts as a change.
            result =  inflater.inflate(R.layout.drawer_row, parent, false);
        }
        return result;
    }

    @Override
    public int getIconOnRes() {
        return R.drawable.ic_login_on;
    }

    @Override
    public int getIconOffRes() {
        return R.drawable.ic_login_off;
    }
}
