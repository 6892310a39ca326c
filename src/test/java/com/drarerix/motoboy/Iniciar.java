package com.drarerix.motoboy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start on this machine, with Robolectric as its host: opens the real FotoProtocolo with
 * the extras given as -D properties, answers its camera request as a stand-in camera and prints
 * the screen that FotoProtocolo opens. Run it with: mvn -q test -Dtest=Iniciar -Didentificador=E ...
 */
@RunWith(RobolectricTestRunner.class)
public class Iniciar {

	@Test
	public void iniciar() throws Exception {
		// Sends Android Log output to the console so the run can be followed.
		ShadowLog.stream = System.out;
		// Without -Dservidor the built-in Url.SERVIDOR stays in use.
		if (System.getProperty("servidor") != null) {
			Url.SERVIDOR = System.getProperty("servidor");
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FotoProtocolo.class);
		for (String extra : new String[] { "identificador", "idServico", "idEndereco", "obs", "la", "lo" }) {
			// A property that is not set puts a null extra.
			intent.putExtra(extra, System.getProperty(extra));
		}
		Intent tela = fotografar(intent);
		System.out.println(tela.getComponent().getClassName() + ": " + textoDaTela(tela));
	}

	/** Opens FotoProtocolo, takes a plain photo and returns the screen it starts once the upload ends. */
	static Intent fotografar(Intent intent) throws InterruptedException {
		ShadowActivity foto = shadowOf(Robolectric.buildActivity(FotoProtocolo.class, intent).setup().get());
		// A small solid bitmap, returned in the "data" extra as a camera thumbnail would be.
		Bitmap imagem = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		imagem.eraseColor(Color.BLUE);
		foto.receiveResult(foto.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", imagem));
		// Waits up to 100 x 100 ms, about 10 s, for FotoProtocolo to start its next screen.
		for (int i = 0; i < 100 && foto.peekNextStartedActivity() == null; i++) {
			Thread.sleep(100);
		}
		// Runs the main looper's pending tasks so that a start posted there is seen too. The
		// result is null if nothing started.
		shadowOf(Looper.getMainLooper()).idle();
		return foto.getNextStartedActivity();
	}

	/** Opens the screen and returns the text it shows. */
	static CharSequence textoDaTela(Intent tela) throws ClassNotFoundException {
		Class<? extends Activity> classe = Class.forName(tela.getComponent().getClassName()).asSubclass(Activity.class);
		ViewGroup conteudo = Robolectric.buildActivity(classe, tela).setup().get().findViewById(android.R.id.content);
		// Assumes the screen's first content child is a TextView, as ListarEntregas sets it up.
		return ((TextView) conteudo.getChildAt(0)).getText();
	}
}
