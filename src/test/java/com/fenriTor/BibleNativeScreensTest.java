/*
 * Robolectric tests that start the Bible screens directly: BibleDetail as a child of an
 * ActivityGroup, BibleSearchDetail from intent extras, the bookmark dialog with its table and
 * adapter, and the PDF download dialog. Screens that fill their views after background work are
 * waited on with await. It alternates short sleeps with idling the main looper, so results posted
 * back to that looper get applied. Helpers such as loaded, click, next and confirm are inherited
 * from TabScreens.
 */
package com.fenriTor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The Bible screens nothing in the app opens, each run from its own public start (BibleSearchDetail and the download need the content server stand-in). */
public class BibleNativeScreensTest extends TabScreens {

	/** Runs the main looper until done holds (work of the screens' own threads), for at most 10 s. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms make the 10 s bound. The loop stops as soon as done holds, and the
		// assertTrue after it fails the test if done never held.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void bibleDetailShowsItsUrlAndOpensAVerseInTheDetailView() {
		String list = "https://smart.fgtv.com/Bible/biblelist_android.asp?volume_idx=43";
		// BibleDetail runs as a child activity started by the group's LocalActivityManager, with
		// the list URL in its url extra, and is fetched back by its id.
		LocalActivityManager group = Robolectric.setupActivity(ActivityGroup.class).getLocalActivityManager();
		group.startActivity("detail", new Intent(RuntimeEnvironment.getApplication(), BibleDetail.class).putExtra("url", list));
		BibleDetail d = (BibleDetail) group.getActivity("detail");
		assertEquals(list, loaded(d, R.id.bible_webView));
		String verse = "https://smart.fgtv.com/Bible/bibleview_android.asp?volume_idx=43&jang_idx=1";
		// A verse link clicked in the list goes to the detail web view and makes it visible; a
		// media link clicked there becomes the data of the next intent started.
		click(d, R.id.bible_webView, verse);
		assertEquals(verse, loaded(d, R.id.bible_webViewDetail));
		assertEquals(View.VISIBLE, d.webViewDetail.getVisibility());
		click(d, R.id.bible_webViewDetail, "https://media.church.example/bible/43_1.smil");
		assertEquals("https://media.church.example/bible/43_1.smil", next().getDataString());
		// The back button shows the list view again and resets the detail view to the main page.
		d.findViewById(R.id.bible_backbtn).performClick();
		assertEquals(View.VISIBLE, d.webView.getVisibility());
		assertEquals("https://smart.fgtv.com/Bible/biblemain_android.asp", loaded(d, R.id.bible_webViewDetail));
	}

	@Test
	public void bibleSearchDetailListsTheHitsOfItsVolume() throws Exception {
		Intent i = new Intent().putExtra("volume", "1").putExtra("name", "창세기").putExtra("count", "5")
				.putExtra("word", "하나님").putExtra("version", 1);
		// Volume 1 has five hits for the word. The title joins word, volume name and count, and
		// all five rows show with no footer. The fifth row is chapter 2 verse 3.
		BibleSearchDetail d = Robolectric.buildActivity(BibleSearchDetail.class, i).setup().get();
		assertEquals("\"하나님\" 에 대한 창세기 검색결과 5개", ((TextView) d.findViewById(R.id.biblesearchdetail_titleText)).getText().toString());
		ListView lv = (ListView) d.findViewById(R.id.biblesearchdetail_listView);
		await(() -> lv.getAdapter() != null);
		assertEquals(5, lv.getAdapter().getCount());
		assertEquals(0, lv.getFooterViewsCount());
		View row = lv.getAdapter().getView(4, null, lv);
		assertEquals("2:3", ((TextView) row.findViewById(R.id.biblesearchdetaillist_jangjulText)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.biblesearchdetaillist_resultText)).getText().toString().startsWith("하나님이 일곱째 날을"));

		// A word with no hits ends with the progress bar gone and the list left without an
		// adapter.
		i.putExtra("word", "없는낱말");
		BibleSearchDetail none = Robolectric.buildActivity(BibleSearchDetail.class, i).setup().get();
		View progress = none.findViewById(R.id.biblesearchdetail_progress);
		await(() -> progress.getVisibility() == View.GONE);
		assertNull(((ListView) none.findViewById(R.id.biblesearchdetail_listView)).getAdapter());
	}

	@Test
	public void bibleSearchDetailShowsSevenHitsAndAMoreFooterThatShowsTheRest() throws Exception {
		Intent i = new Intent().putExtra("volume", "40").putExtra("name", "마태복음").putExtra("count", "8").putExtra("word", "낳고");
		BibleSearchDetail d = Robolectric.buildActivity(BibleSearchDetail.class, i).setup().get();
		ListView lv = (ListView) d.findViewById(R.id.biblesearchdetail_listView);
		await(() -> lv.getAdapter() != null);
		assertEquals("8 1", lv.getAdapter().getCount() + " " + lv.getFooterViewsCount()); // 7 hits of 8, then the footer
		// Position 7 is the footer row. Clicking it fetches the rest and removes the footer, after
		// which position 7 holds the eighth hit, chapter 1 verse 9.
		lv.getAdapter().getView(7, null, lv).findViewById(R.id.footer_footer).performClick();
		await(() -> lv.getFooterViewsCount() == 0);
		assertEquals(8, lv.getAdapter().getCount());
		assertEquals("1:9", ((TextView) lv.getAdapter().getView(7, null, lv).findViewById(R.id.biblesearchdetaillist_jangjulText)).getText().toString());
	}

	@Test
	public void bookmarkDialogAddsThenEditsAMemoThatTheAdapterLists() {
		// Both saves go to the same chapter. The second dialog therefore shows the first memo with
		// the edit wording, and the table ends with one row carrying the last memo.
		Activity a = Robolectric.setupActivity(BlankActivity.class);
		InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
		String[][] saves = {{"", "추가", "천지 창조"}, {"천지 창조", "수정", "안식일"}}; // memo shown, action, memo saved
		for (String[] save : saves) {
			BibleBookmarkDialog dialog = new BibleBookmarkDialog(a, "창세기 2장", 1, "창세기", 2, "nivMode", imm);
			dialog.show();
			EditText ed = (EditText) dialog.findViewById(R.id.bookmark_dialog_edTxt);
			assertEquals(save[0], ed.getText().toString());
			assertEquals("창세기 2장을 " + save[1] + " 합니다.", ((TextView) dialog.findViewById(R.id.bookmark_dialog_topTxt)).getText().toString());
			ed.setText(save[2]);
			dialog.findViewById(R.id.bookmark_dialog_saveBtn).performClick();
			assertFalse(dialog.isShowing());
		}
		Cursor c = new DbOpen(a, "FGTV.db").getReadableDatabase().rawQuery("SELECT * FROM bible_bookmark", null);
		assertEquals(1, c.getCount());
		ListView parent = new ListView(a);
		// Built with false, the adapter row shows the version tag before the chapter name, the
		// memo and today's date, and keeps the delete icon hidden.
		View row = new BibleBookmarkAdapter(a, c, false).getView(0, null, parent);
		assertEquals("[NIV] 창세기 2장", ((TextView) row.findViewById(R.id.biblebookmarklist_volumeText)).getText().toString());
		assertEquals("안식일", ((TextView) row.findViewById(R.id.biblebookmarklist_memoText)).getText().toString());
		assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(new Date()),
				((TextView) row.findViewById(R.id.biblebookmarklist_dateText)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.biblebookmarklist_deleteImg).getVisibility());
	}

	@Test
	public void pdfDialogDownloadsTheFileWithProgressThenOffersToOpenIt() throws Exception {
		Activity a = Robolectric.setupActivity(BlankActivity.class);
		PackageInfo reader = new PackageInfo();
		reader.packageName = "com.adobe.reader";
		shadowOf(a.getPackageManager()).installPackage(reader);
		String dir = a.getFilesDir() + "/pdf/", name = "DroidSans-Bold.ttf";
		// The file is absent before the download; after the yes click the test waits for the
		// dialog to close.
		assertFalse(new CheckFile(a).CheckBibleDb(dir, name));
		PDFDownloadDialog dialog = new PDFDownloadDialog(a, dir, name, "http://203.0.113.10/bible/");
		dialog.show();
		dialog.findViewById(R.id.download_dialog_yesBtn).performClick();
		await(() -> !dialog.isShowing());
		File file = new File(dir + name);
		assertTrue(new CheckFile(a).CheckBibleDb(dir, name));
		// The length stored under the file's name in the FGTV preferences, the progress bar's max
		// and its progress all equal the downloaded file's size.
		assertEquals(file.length(), a.getSharedPreferences("FGTV", 0).getInt(name, 0));
		ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.download_dialog_downloadProgressBar);
		assertEquals(file.length() + " " + file.length(), bar.getMax() + " " + bar.getProgress());
		// Confirming the next prompt starts a view intent for the file with the PDF type.
		confirm();
		Intent open = next();
		assertEquals(Intent.ACTION_VIEW + " application/pdf " + file.getPath(), open.getAction() + " " + open.getType() + " " + open.getData().getPath());
	}
}
