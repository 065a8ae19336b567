/*
 * Covers the guide recruitment screens for store, brand and channel accounts, checking both what
 * the switches show and what StandInServer's records hold after each tap. icon reads back the
 * drawable resource an ImageView was given, so a switch's state is compared against ic_switch_open
 * or ic_switch_close. record hands out the JSONObject that StandInServer.find returns, and tests
 * read it after a tap to see what was saved or write to it to change the next answer. Tests sign
 * in as different accounts in turn, and screens launched earlier stay in use across those
 * switches.
 */
package app.elsator.recruit;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.elsator.AppTestBase;
import app.elsator.R;
import app.elsator.core.App;
import app.elsator.view.guideRecruit.GuideRecruitActivity;
import app.elsator.view.guideRecruit.RecruitSettingActivity;
import app.elsator.view.guideRecruit.StoreRecruitSettingActivity;
import app.elsator.view.login.MainStoreActivity;

import com.sylarix.androidframe.common.prefs.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Guide recruitment: the recruit screen, the brand/channel switches and the per-store switches.
 */
public class RecruitTest extends AppTestBase {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The drawable resource an image view shows, 0 while it shows none. */
    private static int icon(View view) {
        ImageView image = (ImageView) view;
        // getCreatedFromResId is Robolectric's record of the resource a drawable was made from; no
        // drawable gives 0, which no resource id equals.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private static JSONObject record(String list, String key, String value) {
        return StandInServer.find(list, key, value);
    }

    private static GuideRecruitActivity openRecruit(String state) throws Exception {
        GuideRecruitActivity recruit = launch(GuideRecruitActivity.class, new Intent());
        // Doubles as the check of the state text: the helper returns only once it matches.
        waitFor(() -> text(recruit.findViewById(R.id.tv_recruit_state)).equals(state));
        return recruit;
    }

    @Test
    public void recruitScreenShowsTheGateAndOnlyBrandsAndChannelsGetSettings() throws Exception {
        signIn("store02", "123456", 0);
        GuideRecruitActivity store = openRecruit("导购招募已关闭");
        // An empty right title is how the store account is shown no settings entry.
        assertEquals("", text(store.findViewById(R.id.title_right_tv)));

        signIn("brand01", "123456", 1);
        GuideRecruitActivity brand = openRecruit("导购招募已开启");
        // For the brand the same title item opens the recruit settings screen.
        brand.findViewById(R.id.title_right_tv).performClick();
        assertEquals(RecruitSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void brandSwitchesAreSavedAndLeavingClosedTellsTheRecruitScreen() throws Exception {
        signIn("brand01", "123456", 1);
        GuideRecruitActivity recruit = openRecruit("导购招募已开启");
        // The recruit screen stays alive under the settings screen, so the back step below can be
        // checked against it.
        RecruitSettingActivity setting = launch(RecruitSettingActivity.class, new Intent());
        waitFor(() -> icon(setting.findViewById(R.id.iv_recruit_flag)) == R.drawable.ic_switch_open);
        assertEquals(R.drawable.ic_switch_close, icon(setting.findViewById(R.id.iv_check_flag)));

        // Fetched before the taps and read after them, so each getInt shows what that tap saved.
        JSONObject merchant = record("merchants", "businessId", "1");
        click(setting.findViewById(R.id.ll_recruit_switch));
        waitFor(() -> icon(setting.findViewById(R.id.iv_recruit_flag)) == R.drawable.ic_switch_close);
        assertEquals(0, merchant.getInt("isBusinessOpenRecruitGuider"));
        click(setting.findViewById(R.id.ll_check_switch));
        waitFor(() -> icon(setting.findViewById(R.id.iv_check_flag)) == R.drawable.ic_switch_open);
        assertEquals(1, merchant.getInt("isOpenGuiderApplyVerify"));

        // Leaving after recruitment was switched off updates the recruit screen's text without
        // relaunching it.
        click(setting.findViewById(R.id.back_iv));
        assertTrue(setting.isFinishing());
        assertEquals("导购招募已关闭", text(recruit.findViewById(R.id.tv_recruit_state)));
        // The server answers the new setting next time.
        openRecruit("导购招募已关闭");
    }

    @Test
    public void autoApprovalIsRefusedWithoutGuideTypes() throws Exception {
        signIn("channel01", "123456", 2);
        // The real types are kept aside so they can be put back before the second tap.
        JSONArray types = StandInServer.data.getJSONArray("guideTypes");
        StandInServer.data.put("guideTypes", new JSONArray());
        RecruitSettingActivity setting = launch(RecruitSettingActivity.class, new Intent());
        waitFor(() -> icon(setting.findViewById(R.id.iv_check_flag)) == R.drawable.ic_switch_close);
        click(setting.findViewById(R.id.ll_check_switch));
        waitFor(() -> "无法开启自动审核，后台未维护导购分类！".equals(lastToast()));
        // The refused request leaves the channel record at 0 and the icon closed.
        assertEquals(0, record("channels", "channelId", "201").getInt("isOpenGuiderApplyVerify"));
        assertEquals(R.drawable.ic_switch_close, icon(setting.findViewById(R.id.iv_check_flag)));
        // The refused switch is still off, so the next tap asks to open it.
        StandInServer.data.put("guideTypes", types);
        click(setting.findViewById(R.id.ll_check_switch));
        waitFor(() -> icon(setting.findViewById(R.id.iv_check_flag)) == R.drawable.ic_switch_open);
        assertEquals(1, record("channels", "channelId", "201").getInt("isOpenGuiderApplyVerify"));

        setting.findViewById(R.id.ll_to_store_setting).performClick();
        assertEquals(StoreRecruitSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storeListsFollowTheRoleAndAStoreSwitchedOffIsRefusedAtItsHome() throws Exception {
        signIn("brand01", "123456", 1);
        StoreRecruitSettingActivity brand = launch(StoreRecruitSettingActivity.class, new Intent());
        // The brand's store list holds 3 stores.
        waitFor(() -> brand.getAdapter().getCount() == 3);
        // A brand's tap saves nothing, and its loading ends at once.
        click(brand.getAdapter().getView(0, null, null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The store's home is open, with its recruit tile, while its channel switches it off.
        signIn("store01", "123456", 0);
        // Launched with a null intent; the wait below treats a filled title and a non-empty
        // EXTRA_GOODS_TAG preference as the home being ready.
        MainStoreActivity home = launch(MainStoreActivity.class, null);
        waitFor(() -> text(home.findViewById(R.id.main_shop_title_tv)).length() > 0
                && !PreferenceUtils.getString(App.getContext(), "EXTRA_GOODS_TAG").isEmpty());

        signIn("channel01", "123456", 2);
        StoreRecruitSettingActivity channel = launch(StoreRecruitSettingActivity.class, new Intent());
        // The channel's list holds 2 stores, store 101 first.
        waitFor(() -> channel.getAdapter().getCount() == 2);
        View row = channel.getAdapter().getView(0, null, null);
        assertEquals("南京路旗舰店", text(row.findViewById(R.id.tv_store_name)));
        assertEquals(R.drawable.ic_switch_open, icon(row.findViewById(R.id.iv_switch_flag)));
        click(row);
        waitFor(() -> icon(row.findViewById(R.id.iv_switch_flag)) == R.drawable.ic_switch_close);
        // One tap on store 101's row switches it off in both the icon and the store record.
        assertEquals(0, record("stores", "storeId", "101").getInt("isStoreOpenRecruitGuider"));
        // A redrawn row shows the saved state.
        assertEquals(R.drawable.ic_switch_close, icon(channel.getAdapter().getView(0, null, null).findViewById(R.id.iv_switch_flag)));

        signIn("store01", "123456", 0);
        // The home screen launched earlier is tapped again after store 101 was switched off, and
        // answers with a toast.
        home.findViewById(R.id.guider_recruit_rl).performClick();
        waitFor(() -> "导购招募功能已关闭".equals(lastToast()));

        // A switch the server refused is not sent along with the next one.
        signIn("channel01", "123456", 2);
        // put returns the same object, so owner keeps the channel record and the channelId can be
        // restored after the refused tap.
        JSONObject owner = record("channels", "channelId", "201").put("channelId", "0");
        click(channel.getAdapter().getView(1, null, null));
        waitFor(() -> "设置失败".equals(lastToast()));
        owner.put("channelId", "201");
        View first = channel.getAdapter().getView(0, null, null);
        click(first);
        waitFor(() -> icon(first.findViewById(R.id.iv_switch_flag)) == R.drawable.ic_switch_open);
        // Store 102's record is still 0 after the successful tap on store 101.
        assertEquals(0, record("stores", "storeId", "102").getInt("isStoreOpenRecruitGuider"));
    }
}
