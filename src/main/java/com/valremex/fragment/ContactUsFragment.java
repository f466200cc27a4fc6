/*
 * Makes every contact detail a link: each view gets a click listener that starts an intent built
 * from a fixed action and a URI made from a string resource. Phone opens the dialler, email a mail
 * app, the address a map search, and the website and social images their pages. The bound fields
 * are null until ButterKnife.bind runs, so binding has to come before the listeners are attached.
 */
package com.valremex.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valremex.R;
import com.valremex.utilities.BaseFragment;

/**
 * The contact details; each one opens the dialler, mail, the map or its web page.
 */
public class ContactUsFragment extends BaseFragment {

    @BindView(R.id.telephone)
    TextView telephone;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.location)
    TextView location;
    @BindView(R.id.website)
    TextView website;
    @BindView(R.id.facebook)
    ImageView facebook;
    @BindView(R.id.instagram)
    ImageView instagram;
    @BindView(R.id.twitter)
    ImageView twitter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        // Must run before the openOnClick calls below; without it every field is null and
        // setOnClickListener throws.
        ButterKnife.bind(this, view);

        openOnClick(telephone, Intent.ACTION_DIAL, "tel:" + getString(R.string.contact_telephone));
        openOnClick(email, Intent.ACTION_SENDTO, "mailto:" + getString(R.string.contact_email));
        // Uri.encode escapes spaces and reserved characters so the address fits in the q= query;
        // geo:0,0 with q= asks a map app to search for that text.
        openOnClick(location, Intent.ACTION_VIEW, "geo:0,0?q=" + Uri.encode(getString(R.string.contact_location)));
        // Used as written, so the web and social strings must carry their own scheme.
        openOnClick(website, Intent.ACTION_VIEW, getString(R.string.contact_website));
        openOnClick(facebook, Intent.ACTION_VIEW, getString(R.string.facebook_url));
        openOnClick(instagram, Intent.ACTION_VIEW, getString(R.string.instagram_url));
        openOnClick(twitter, Intent.ACTION_VIEW, getString(R.string.twitter_url));
        return view;
    }

    /**
     * The action and URI are fixed when the screen is built; startActivity throws
     * ActivityNotFoundException when no app on the device handles the intent.
     */
    private void openOnClick(View view, final String action, final String uri) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(action, Uri.parse(uri)));
            }
        });
    }
}
