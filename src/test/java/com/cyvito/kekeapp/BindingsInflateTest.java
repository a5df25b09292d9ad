/*
 * Uses reflection to inflate the view binding named by each source file in the databinding folder
 * and checks that it returns a root view. Failures are collected and reported together, so one
 * broken layout does not hide the others.
 */
package com.cyvito.kekeapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Every checked-in view binding inflates its layout and binds each view with its id and view class. */
public class BindingsInflateTest extends AppTest {

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    // This path is resolved against the working directory of the test run; if the folder isn't
    // there, dir.list() returns null and the loop throws.
    File dir = new File("../src/main/java/com/cyvito/kekeapp/databinding");
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    List<String> failed = new ArrayList<>();
    int count = 0;
    for (String file : dir.list()) {
      String name = "com.cyvito.kekeapp.databinding." + file.replace(".java", "");
      // This call sits outside the try, so a file with no matching class stops the whole test.
      Class<?> cls = Class.forName(name);
      try {
        ViewBinding binding;
        try {
          Method inflate = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class, boolean.class);
          binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()), false);
        } catch (NoSuchMethodException merge) {
          // Bindings of <merge> layouts only offer inflate(inflater, parent), which needs a parent
          // and attaches the layout to it.
          Method inflate = cls.getMethod("inflate", LayoutInflater.class, android.view.ViewGroup.class);
          binding = (ViewBinding) inflate.invoke(null, inflater, new FrameLayout(inflater.getContext()));
        }
        assertNotNull(binding.getRoot());
        count++;
      } catch (Exception e) {
        // Method.invoke wraps the binding's own exception in an InvocationTargetException, so the
        // cause is reported instead.
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        failed.add(cls.getSimpleName() + ": " + cause);
      }
    }
    assertEquals(String.join("\n", failed), 0, failed.size());
    assertEquals(dir.list().length, count);
  }
}
