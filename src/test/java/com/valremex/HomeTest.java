/*
 * Robolectric tests that drive MainActivity through its bottom tabs, its menu and HomeFragment's
 * request-code hook, and check the result in views, started intents and the request log of the
 * inherited backend. Each test starts its own MainActivity with startMain. The helpers find,
 * waitFor, text, rows, row, launch and settle come from AppTestBase.
 */
package com.valremex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.valremex.activity.MainActivity;
import com.valremex.activity.ProductCategoryDetailsActivity;
import com.valremex.fragment.AboutUsFragment;
import com.valremex.fragment.ContactUsFragment;
import com.valremex.fragment.HomeFragment;
import com.valremex.fragment.MyGroupsFragment;
import com.valremex.fragment.OtherProductsFragment;
import com.valremex.fragment.ProfileFragment;
import com.valremex.host.StartApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeTest extends AppTestBase {

    /**
     * Clicks the menu item through the Robolectric shadow, then waits until the fragment is
     * attached and has a view. getView stays null until the fragment inflates its layout, so
     * returning earlier would hand callers a null view.
     */
    private View open(MainActivity main, int menuItem, Class<? extends android.support.v4.app.Fragment> screen) {
        shadowOf(main).clickMenuItem(menuItem);
        // The first check guards the second, which calls find again and dereferences its result.
        waitFor("screen", () -> find(main, screen) != null && find(main, screen).getView() != null);
        return find(main, screen).getView();
    }

    @Test
    public void theBottomTabsSwitchThePages() {
        MainActivity main = startMain();
        AHBottomNavigation tabs = main.findViewById(R.id.bottom_navigation);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(4, tabs.getItemsCount());
        // Each index differs from the one before it, so every assertion follows a real switch, and
        // the jumps cover pages that are not neighbours.
        for (int tab : new int[]{3, 1, 2, 0}) {
            tabs.setCurrentItem(tab);
            // A tab index must equal the page index, so the four tabs map to pages 0 to 3.
            assertEquals(tab, pager.getCurrentItem());
        }
    }

    @Test
    public void theMenuOpensEachScreen() {
        MainActivity main = startMain();
        View profile = open(main, R.id.action_profile, ProfileFragment.class);
        assertEquals("Welcome demo", text(profile, R.id.username));
        assertEquals("demo@example.com", text(profile, R.id.email));
        assertEquals("1", text(profile, R.id.total_device));

        assertTrue(StartApp.texts(open(main, R.id.action_about_us, AboutUsFragment.class)).contains("About Smart Control"));

        View contact = open(main, R.id.action_contact_us, ContactUsFragment.class);
        // views and uris are parallel arrays. For example, i = 0 clicks telephone and expects data
        // that begins with "tel:" plus the contact_telephone string. The location entry checks
        // only the fixed "geo:0,0?q=" prefix.
        int[] views = {R.id.telephone, R.id.email, R.id.location, R.id.website, R.id.facebook};
        String[] uris = {"tel:" + main.getString(R.string.contact_telephone), "mailto:" + main.getString(R.string.contact_email),
                "geo:0,0?q=", main.getString(R.string.contact_website), main.getString(R.string.facebook_url)};
        for (int i = 0; i < views.length; i++) {
            contact.findViewById(views[i]).performClick();
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass sees
            // only the intent its own click started. If a click starts nothing, intent is null and
            // the assertion throws.
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The actual data string is the failure message, so a mismatch shows the URI that was
            // really sent.
            assertTrue(intent.getDataString(), intent.getDataString().startsWith(uris[i]));
        }

        View products = open(main, R.id.action_other_products, OtherProductsFragment.class);
        assertEquals(15, rows(products));
        // Clicking the row at position 2 must send product_category_id 2. The default of -1 tells
        // a missing extra apart from a real id.
        row(products, 2).performClick();
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(2, product.getIntExtra("product_category_id", -1));
        // Robolectric only records started activities and does not run them, so the captured
        // intent is re-targeted with setClass and launched by hand.
        ProductCategoryDetailsActivity details = launch(ProductCategoryDetailsActivity.class,
                product.setClass(RuntimeEnvironment.getApplication(), ProductCategoryDetailsActivity.class));
        // Category 2 must show ic_product3, and the shadow's getCreatedFromResId shows which
        // drawable resource the image came from.
        assertEquals(R.drawable.ic_product3,
                shadowOf(((ImageView) details.findViewById(R.id.image)).getDrawable()).getCreatedFromResId());

        open(main, R.id.action_home, HomeFragment.class);
        // Once home is shown, the earlier profile screen must no longer be attached.
        assertNull(find(main, ProfileFragment.class));
    }

    @Test
    public void requestCodes150And160ReloadTheGroupsAndTheDevices() {
        MainActivity main = startMain();
        ((AHBottomNavigation) main.findViewById(R.id.bottom_navigation)).setCurrentItem(3);
        // settle after the groups page appears lets its own loading finish, so those requests fall
        // before the first before count.
        waitFor("groups page", () -> find(main, MyGroupsFragment.class) != null);
        settle();
        HomeFragment home = find(main, HomeFragment.class);
        int[] codes = {150, 160, 170};
        String[] reloads = {"getGroups", "getDevices", "nothing"};
        for (int i = 0; i < codes.length; i++) {
            // Counting from before on each pass means only requests caused by the current code are
            // measured.
            int before = backend.requests().size();
            home.getRequestCode(codes[i]);
            settle();
            // Codes 150 and 160 must each cause exactly one request, and 170 none.
            assertEquals(codes[i] == 170 ? 0 : 1, backend.requests().size() - before);
            if (codes[i] != 170) {
                // The space before pageIndex means it must be the first logged parameter. The
                // trailing & stops pageIndex=10 from matching pageIndex=1.
                assertTrue(backend.requests().get(before).contains(reloads[i] + " pageIndex=1&"));
            }
        }
    }
}
