/*
 * Collects a list of intents that form a back stack and launches them together as a fresh task. It
 * can optionally expand an activity's declared parents. addParentActivity and addParentStack walk
 * parent metadata through NavUtils and insert the ancestors before the next intent added. As a
 * result, the first intent is the task root and the last is the screen the user sees.
 * startActivities falls back to the top intent alone when the multi-start fails.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class TaskStackBuilder implements Iterable<Intent> {
    
    /**
     * Ordered root first; startActivities launches them in this order.
     */
    private final ArrayList<Intent> intents;
    private final Context context;
    private static TaskStackBuilder.TaskStackBuilderBase IMPL;

    private TaskStackBuilder(Context context) {
        this.intents = new ArrayList<>();
        this.context = context;
    }

    public static TaskStackBuilder create(Context context) {
        return new TaskStackBuilder(context);
    }

    public TaskStackBuilder addIntent(Intent nextIntent) {
        this.intents.add(nextIntent);
        return this;
    }

    /**
     * An activity implementing ParentActivity can supply its own parent intent; otherwise the
     * manifest parent from NavUtils is used. The parent's ancestors are added first, then the
     * parent itself.
     */
    public TaskStackBuilder addParentActivity(Activity sourceActivity) {
        Intent parent = null;
        if(sourceActivity instanceof TaskStackBuilder.ParentActivity) {
            parent = ((TaskStackBuilder.ParentActivity)sourceActivity).getParentIntent();
        }
        if(parent == null) {
            parent = NavUtils.getParentActivityIntent(sourceActivity);
        }

        if(parent != null) {
            ComponentName target = parent.getComponent();
            if(target == null) {
                // An implicit parent intent is resolved to the activity that would handle it, so
                // its ancestors can be looked up.
                target = parent.resolveActivity(this.context.getPackageManager());
            }

            this.addParentStack(target);
            this.addIntent(parent);
        }

        return this;
    }

    public TaskStackBuilder addParentStack(ComponentName sourceActivityName) {
        // Every ancestor is inserted at the same index, which pushes earlier ones right. Walking
        // up from a child with parent B and grandparent A gives [.., B] and then [.., A, B], so
        // the root ends up first.
        int insertAt = this.intents.size();

        try {
            for(Intent intent = NavUtils.getParentActivityIntent(this.context, sourceActivityName); intent != null; intent = NavUtils.getParentActivityIntent(this.context, intent.getComponent())) {
                this.intents.add(insertAt, intent);
            }

            return this;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // A component the package manager cannot find is reported to the caller as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    @Deprecated
    public Iterator<Intent> iterator() {
        // Returns an iterator over the live list, so Iterator.remove changes the stack.
        return this.intents.iterator();
    }

    public void startActivities() {
        this.startActivities(null);
    }

    public void startActivities(Bundle options) {
        // Starting an empty builder is a caller error.
        if(this.intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        } else {
            Intent[] intents = this.intents.toArray(new Intent[this.intents.size()]);
            // The first intent is copied before the flags are added, so the stored intent is
            // unchanged and the builder can be started again. The root clears any existing task
            // and sits above home, so Back from it returns home.
            intents[0] = (new Intent(intents[0])).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            // When the multi-start returns false, only the top intent starts, in a new task,
            // without the back stack.
            if(!ContextCompat.startActivities(this.context, intents, options)) {
                Intent topIntent = new Intent(intents[intents.length - 1]);
                topIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(topIntent);
            }

        }
    }

    static {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            IMPL = new TaskStackBuilder.TaskStackBuilderApi16();
        } else {
            IMPL = new TaskStackBuilder.TaskStackBuilderBase();
        }

    }

    static class TaskStackBuilderBase {
        TaskStackBuilderBase() {
        }
    }

    static class TaskStackBuilderApi16 extends TaskStackBuilder.TaskStackBuilderBase {
        TaskStackBuilderApi16() {
        }
    }

    /**
     * Lets an activity supply the parent intent that addParentActivity uses instead of its
     * manifest parent.
     */
    public interface ParentActivity {
        Intent getParentIntent();
    }
}
