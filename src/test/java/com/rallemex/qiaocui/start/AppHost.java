package com.rallemex.qiaocui.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app in its host: Robolectric runs the launcher activity (or a named screen), follows the screens the app
 * opens by itself, prints each screen's visible texts and saves a PNG of it under target/screens. Commands read
 * from a script (or standard input) act on the screen as a user would. Run through {@link AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = AppHost.PlayedSounds.class)
public class AppHost {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The app's running services, one per class, as Android keeps them. */
    private final Map<String, ServiceController<? extends android.app.Service>> services = new LinkedHashMap<>();
    private int startIds;
    private final List<Intent> starts = new ArrayList<>();
    private int shots;
    private String lastToast;
    private int notified;

    @Test
    public void run() throws Exception {
        String[] args = System.getProperty("qiaocui.host.args", "").isEmpty()
                ? new String[0] : System.getProperty("qiaocui.host.args").split("\u0001");
        BufferedReader script = null;
        List<String> screen = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--pad")) {
                RuntimeEnvironment.setQualifiers("sw800dp-w1280dp-h800dp-land-xhdpi");
            } else if (args[i].equals("--script")) {
                String name = args[++i];
                script = new BufferedReader(name.equals("-") ? new InputStreamReader(System.in) : new FileReader(name));
            } else {
                screen.add(args[i]);
            }
        }
        HostSupport.beforeStart();
        Intent intent;
        if (screen.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = screenIntent(screen);
        }
        open(intent);
        settle(1500);
        if (script == null) {
            return;
        }
        for (String line; (line = script.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            java.util.regex.Matcher sms = java.util.regex.Pattern.compile("\\{sms:(\\d+)}").matcher(line);
            if (sms.find()) {
                // the code the stand-in sign-in service printed to the log for that phone
                line = sms.replaceAll(String.valueOf(HostSupport.backend.lastSmsCode(sms.group(1))));
            }
            System.out.println("> " + line);
            try {
                command(line);
            } catch (RuntimeException e) {
                System.out.println("   ! " + e);
            }
            settle(line.startsWith("wait ") ? Long.parseLong(line.substring(5).trim()) : 1500);
        }
    }

    private Intent screenIntent(List<String> screen) throws Exception {
        String name = screen.get(0);
        if (!name.contains(".")) {
            name = findActivity(name);
        }
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), name));
        for (String extra : screen.subList(1, screen.size())) {
            String[] kv = extra.split("=", 2);
            if (kv[1].matches("-?\\d{1,9}") && !kv[0].toLowerCase().contains("id")) {
                intent.putExtra(kv[0], Integer.parseInt(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        return intent;
    }

    private String findActivity(String simpleName) throws Exception {
        for (android.content.pm.ActivityInfo info : HostSupport.activities()) {
            if (info.name.endsWith("." + simpleName)) {
                return info.name;
            }
        }
        throw new ClassNotFoundException(simpleName);
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("== screen " + cls.getSimpleName() + extrasOf(intent));
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        starts.add(intent);
        controller.setup();
    }

    private String extrasOf(Intent intent) {
        return intent.getExtras() == null ? "" : " " + intent.getExtras().toString().replaceFirst("^Bundle", "");
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /** Lets the main loop and the network threads run for ms, following the screens the app opens or closes. */
    private void settle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            services();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                // an implicit intent (a plugin's action) goes to the screen whose filter takes it
                android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
                if (info != null && info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                    next.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    // the person allows: the screen gets the grant as from the system's dialog
                    org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = Shadows.shadowOf(top()).getLastRequestedPermission();
                    top().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                            new int[asked.requestedPermissions.length]);
                } else {
                    System.out.println("   (for another app: " + next + ")");
                }
            }
            if (next != null && next.getComponent() != null) {
                show();
                open(next);
                end = System.currentTimeMillis() + ms;
                continue;
            }
            if (!stack.isEmpty() && top().isFinishing()) {
                show();
                org.robolectric.shadows.ShadowActivity finished = Shadows.shadowOf(top());
                Intent start = starts.get(starts.size() - 1);
                while (!stack.isEmpty() && top().isFinishing()) {
                    // the finished screen, and those behind it that closed too (the app closed them all) without showing
                    starts.remove(starts.size() - 1);
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                }
                if (stack.isEmpty()) {
                    System.out.println("== no screen left: the app has closed");
                } else {
                    System.out.println("== back to " + top().getClass().getSimpleName());
                    try {
                        // the screen that asked for a result gets it, as the system hands it over
                        Shadows.shadowOf(top()).receiveResult(start, finished.getResultCode(), finished.getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started without asking for a result
                    }
                    stack.get(stack.size() - 1).restart().resume();
                }
            }
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
        if (!stack.isEmpty()) {
            show();
        }
    }

    /** Runs the services the app starts as Android does: one per class, created on its first start, then destroyed when stopped. */
    @SuppressWarnings("unchecked")
    private void services() throws ClassNotFoundException {
        org.robolectric.shadows.ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        for (Intent started; (started = app.getNextStartedService()) != null; ) {
            if (started.getComponent() != null) { // (another app's service, the Sunmi printer's, is bound by its stand-in)
                String name = started.getComponent().getClassName();
                System.out.println("== service " + name.substring(name.lastIndexOf('.') + 1) + extrasOf(started));
                if (!services.containsKey(name)) {
                    services.put(name, Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), started).create());
                }
                services.get(name).get().onStartCommand(started, 0, ++startIds);
            }
        }
        List<String> stopped = new ArrayList<>();
        for (Intent stop; (stop = app.getNextStoppedService()) != null; ) {
            stopped.add(stop.getComponent() == null ? "" : stop.getComponent().getClassName());
        }
        for (Map.Entry<String, ServiceController<? extends android.app.Service>> service : services.entrySet()) {
            if (Shadows.shadowOf(service.getValue().get()).isStoppedBySelf()) {
                stopped.add(service.getKey());
            }
        }
        for (String name : stopped) {
            if (services.containsKey(name)) {
                System.out.println("== service " + name.substring(name.lastIndexOf('.') + 1) + " stopped");
                services.remove(name).destroy();
            }
        }
    }

    /** Prints the visible texts of the top screen and its popup or dialog, and saves a PNG of it. */
    private void show() throws Exception {
        Activity activity = top();
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("   toast: " + toast);
        }
        lastToast = toast;
        android.app.NotificationManager notifications = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> posted = Shadows.shadowOf(notifications).getAllNotifications();
        for (android.app.Notification notification : posted.subList(Math.min(notified, posted.size()), posted.size())) {
            System.out.println("   notification: " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                    + " / " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
        }
        notified = posted.size();
        synchronized (PlayedSounds.played) {
            if (!PlayedSounds.played.isEmpty()) {
                System.out.println("   sounds: " + String.join(" ", PlayedSounds.played));
                PlayedSounds.played.clear();
            }
        }
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("   [" + activity.getClass().getSimpleName() + "] " + texts.toString().trim());
        List<View> windows = windows();
        View popup = popup();
        for (View window : windows.subList(0, windows.size() - 1)) {
            StringBuilder windowTexts = new StringBuilder();
            collect(window, windowTexts);
            System.out.println("   " + (window == popup ? "popup: " : "dialog: ") + windowTexts.toString().trim());
        }
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File dir = new File(System.getProperty("qiaocui.screens", "target/screens"));
        dir.mkdirs();
        File png = new File(dir, String.format("%02d-%s.png", ++shots, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   png: " + png.getPath());
    }

    private void collect(View view, StringBuilder texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            String text = textView.getText().toString().trim();
            String id = view.getId() > 0 ? idName(view) : "";
            if (!text.isEmpty()) {
                texts.append(id.isEmpty() ? "" : id + "=").append('"').append(text.replace('\n', ' ')).append("\" ");
            } else if (view instanceof EditText) {
                texts.append(id).append("=[").append(textView.getHint() == null ? "" : textView.getHint()).append("] ");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private void command(String line) throws Exception {
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "type":
                TextView field = (TextView) find(parts[1]);
                field.setText(parts.length > 2 ? parts[2] : "");
                break;
            case "tap":
                View view = find(line.substring(4).trim());
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                break;
            case "back":
                // the Back key, down and up, to the window in front (the popup, the dialog or the screen)
                View front = windows().get(0);
                front.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
                front.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
                break;
            case "enter":
                // the keyboard's action key on the field (send, search...)
                TextView edited = (TextView) find(parts[1]);
                int action = edited.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                edited.onEditorAction(action == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
                break;
            case "swipe":
                // a finger down on the view, dragged by dy pixels (a wheel turns, a list or the page that holds it
                // scrolls), then lifted: the touch goes to its window, as the screen's would
                View touched = find(parts[1]);
                View target = touched.getRootView();
                int[] at = new int[2];
                touched.getLocationInWindow(at);
                float dy = Float.parseFloat(parts[2]);
                long down = android.os.SystemClock.uptimeMillis();
                float x = at[0] + touched.getWidth() / 2f, y = at[1] + touched.getHeight() / 2f;
                target.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
                for (int step = 1; step <= 10; step++) {
                    target.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 16,
                            android.view.MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
                }
                target.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 200, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
                break;
            case "push":
                // the push service's broadcast, as JPush sends it for a custom message: {"data": "<the message>"}
                com.google.gson.JsonObject extra = new com.google.gson.JsonObject();
                extra.addProperty("data", line.substring(5).trim());
                RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED")
                        .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                        .putExtra("cn.jpush.android.EXTRA", extra.toString()));
                break;
            case "scan":
                // the camera stand-in sees the code: the preview surfaces come up and the next frame holds it
                surfacesReady(top().getWindow().getDecorView());
                com.rallemex.scancodelibrary.CameraManager.showCode(line.substring(5).trim());
                break;
            case "open":
                List<String> screen = new ArrayList<>();
                for (String s : line.substring(5).trim().split("\\s+")) {
                    screen.add(s);
                }
                open(screenIntent(screen));
                break;
            case "wait":
                break;
            default:
                System.out.println("   ? commands: type <id> <text> | enter <id> | tap <id or text>[#n] | swipe <id or text> <dy> | back | scan <code> | push <message> | wait <ms> | open <Screen> [k=v...]");
        }
    }

    /** The windows, the one in front first: the open popup, the open dialog, the top screen. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        View popup = popup();
        if (popup != null) {
            roots.add(popup);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private View popup() {
        android.widget.PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView().getRootView() : null;
    }

    /** A view shown in the window in front, by id name or by its visible text; key#n is the n-th such view. */
    private View find(String key) {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)#(\\d+)").matcher(key);
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 1;
        String name = nth.matches() ? nth.group(1) : key;
        for (View root : windows()) {
            int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
            List<View> found = new ArrayList<>();
            if (id != 0) {
                findShown(root, id, null, found);
            }
            if (found.isEmpty()) {
                findShown(root, 0, name, found);
            }
            if (found.size() >= n) {
                return found.get(n - 1);
            }
        }
        throw new IllegalArgumentException("no view shown with id or text \"" + key + "\"");
    }

    private void surfacesReady(View view) {
        if (view instanceof android.view.SurfaceView) {
            android.view.SurfaceView surface = (android.view.SurfaceView) view;
            for (android.view.SurfaceHolder.Callback callback : Shadows.shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(surface.getHolder());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfacesReady(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** The views shown on screen with the id, or (id 0) whose text is text, in order. */
    private void findShown(View view, int id, String text, List<View> found) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new android.graphics.Rect())) {
            return;
        }
        if (id != 0 ? view.getId() == id
                : view instanceof TextView && ((TextView) view).getText().toString().trim().equals(text)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findShown(group.getChildAt(i), id, text, found);
            }
        }
    }

    /** SoundPool as Robolectric has it, keeping the raw sounds played, in order, for the screen's print. */
    @Implements(android.media.SoundPool.class)
    public static class PlayedSounds extends ShadowSoundPool {
        static final List<String> played = Collections.synchronizedList(new ArrayList<>());
        private final android.util.SparseIntArray raw = new android.util.SparseIntArray();

        @Implementation
        protected int load(android.content.Context context, int resId, int priority) {
            int id = super.load(context, resId, priority);
            raw.put(id, resId);
            return id;
        }

        @Implementation
        protected int _play(int soundId, float left, float right, int priority, int loop, float rate) {
            played.add(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(raw.get(soundId)));
            return super._play(soundId, left, right, priority, loop, rate);
        }
    }
}
