/*
 * Publishes a video picked from the gallery and follows it from the publish menu to the played
 * file. The menu's video button asks for permissions, and the test grants them and chooses the
 * gallery item in the choice dialog. The first pick is a clip whose duration the shadow retriever
 * reports as just over three minutes, and it must be refused without starting any screen. A second
 * pick starts PublishVideoActivity, which publishes. The test then refreshes the discovery video
 * list, opens VideoDetailActivity and downloads the player's URL to compare it byte for byte with
 * the picked file.
 */
package com.garmevik.qilongapp;

import static com.garmevik.qilongapp.PublishSupport.findText;
import static com.garmevik.qilongapp.PublishSupport.tap;
import static com.garmevik.qilongapp.PublishSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.jzvd.JZVideoPlayerStandard;

import com.afollestad.materialdialogs.MaterialDialog;
import com.garmevik.qilongapp.activitys.MainActivity;
import com.garmevik.qilongapp.activitys.PublishVideoActivity;
import com.garmevik.qilongapp.activitys.VideoDetailActivity;
import com.garmevik.qilongapp.fragments.DiscoveryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PublishGalleryVideoTest {

    /** In the dialog the video button opened, the user taps 从相册选择. */
    private static void chooseFromGallery() throws Exception {
        // The latest dialog must be the two-item choice; item index 1 is 从相册选择.
        MaterialDialog choice = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(Arrays.<CharSequence>asList("拍摄", "从相册选择"), choice.getItems());
        RecyclerView items = choice.getRecyclerView();
        // The dialog's RecyclerView creates its rows only while the looper runs, so until waits
        // for both rows before the tap.
        until(() -> items.getChildCount() == 2);
        tap(items.getChildAt(1));
    }

    /**
     * Video from the gallery: the video button asks for the permissions, a clip over 3 minutes is
     * refused, a short MP4 opens PublishVideoActivity, which uploads it to the media host and posts
     * it; it is then in the discovery video list and VideoDetailActivity plays the stored file.
     */
    @Test
    public void publishesVideoFromGallery() throws Exception {
        // Prefix of stored file URLs on the test back end; the player's URL must start with it.
        String files = TestSupport.backend().baseUrl() + "files/";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PublishSupport.login();
        File movies = PublishSupport.app().getExternalFilesDir("Movies");
        File clip = PublishSupport.mp4(new File(movies, "clip.mp4"));
        // Both clips are real 2 s MP4s made by ffmpeg in the app's external Movies folder; only
        // long.mp4 gets a registered duration below.
        File longClip = PublishSupport.mp4(new File(movies, "long.mp4"));
        // The device measures this one at 3 min 0.001 s.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(main, Uri.fromFile(longClip)),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "180001");

        PublishSupport.tapPublishMenu(main, R.id.publishVideoButton);
        // The video button asks for four permissions in one request; allowAsked grants them all
        // and passes the result back to the activity.
        assertEquals(4, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);
        PublishSupport.allowAsked(main);
        chooseFromGallery();
        PublishSupport.pick(main, longClip);
        // 180001 ms is 1 ms over 180000 ms, which is 3 minutes, so the pick is refused with an
        // alert.
        assertEquals("暂时不支持选择超过3分钟的视频~~", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // pick has already removed the picker intent from the started queue, so null here shows
        // that no screen was launched after the refusal.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The second time, the choice dialog is read right after the menu tap, with no permission
        // step before it.
        PublishSupport.tapPublishMenu(main, R.id.publishVideoButton);
        chooseFromGallery();
        PublishSupport.pick(main, clip);
        Intent started = PublishSupport.started(PublishVideoActivity.class);
        // The intent carries the picked file's absolute path under video_uri, not a content URI.
        assertEquals(clip.getAbsolutePath(), started.getStringExtra("video_uri"));
        PublishVideoActivity publish = Robolectric.buildActivity(PublishVideoActivity.class, started).setup().get();
        ((EditText) publish.findViewById(R.id.articleTitle)).setText("泡腾片溶解实拍");
        ((EditText) publish.findViewById(R.id.content)).setText("三十秒看完");
        tap(publish.findViewById(R.id.textViewForPublish));
        // until waits for the upload to the media host and the post to finish on their own
        // threads.
        until(() -> publish.isFinishing());
        assertEquals("视频发布成功，请等待管理员审核！", ShadowToast.getTextOfLatestToast());

        View list = null;
        Fragment discovery = main.getSupportFragmentManager().findFragmentByTag(DiscoveryFragment.class.getName());
        // The video list is a child fragment of DiscoveryFragment; the loop keeps the view of the
        // last VideoListFragment it meets, or null if there is none.
        for (Fragment tab : discovery.getChildFragmentManager().getFragments()) {
            list = tab instanceof DiscoveryFragment.VideoListFragment ? tab.getView() : list;
        }
        // A final copy so that the lambdas below can capture the list.
        final View videos = list;
        PublishSupport.pullDown(videos.findViewById(R.id.refreshLayout));
        until(() -> findText(videos, "泡腾片溶解实拍") != null);

        tap(PublishSupport.card(findText(videos, "泡腾片溶解实拍"), R.id.videoCard));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                PublishSupport.started(VideoDetailActivity.class)).setup().get();
        JZVideoPlayerStandard player = detail.findViewById(R.id.videoView);
        // The title showing means the detail data has arrived, so the player's URL is read only
        // after that.
        until(() -> findText(detail.findViewById(R.id.articleTitle), "泡腾片溶解实拍") != null);
        String url = player.getCurrentUrl().toString();
        // The URL must be on the back end's files path and end in .mp4.
        assertTrue(url, url.startsWith(files) && url.endsWith(".mp4"));
        File served = new File(movies, "served.mp4");
        try (InputStream in = new URL(url).openStream()) {
            // The served file is fetched over HTTP and compared with the picked clip, which proves
            // the back end stored the upload unchanged.
            Files.copy(in, served.toPath());
        }
        assertArrayEquals(Files.readAllBytes(clip.toPath()), Files.readAllBytes(served.toPath()));
    }
}
