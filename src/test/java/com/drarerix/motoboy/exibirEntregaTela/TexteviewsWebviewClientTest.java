/*
 * Checks that Texteviews sizes its title and data text from the subTitulo and label styles, and
 * that a page load error in WebviewClient shows a toast and opens BuscarMensagem.
 */
package com.drarerix.motoboy.exibirEntregaTela;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.webkit.WebView;

import com.drarerix.motoboy.BuscarMensagem;
import com.drarerix.motoboy.ListarEntregas;
import com.drarerix.motoboy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TexteviewsWebviewClientTest {
	Activity tela = Robolectric.buildActivity(ListarEntregas.class).setup().get();

	/**
	 * Reads the textSize a style sets, or 0 when it is unset, recycling the attributes as
	 * TypedArray requires.
	 */
	float tamanho(int estilo) {
		TypedArray atributos = tela.obtainStyledAttributes(estilo, new int[] { android.R.attr.textSize });
		float tamanho = atributos.getDimension(0, 0);
		atributos.recycle();
		return tamanho;
	}

	@Test
	public void textosUsamOsEstilos() {
		Texteviews textos = new Texteviews(tela);
		assertEquals(tamanho(R.style.subTitulo), textos.retornaTitulo().getTextSize(), 0);
		assertEquals(tamanho(R.style.label), textos.retornaDados().getTextSize(), 0);
	}

	@Test
	public void erroNaPaginaAbreBuscarMensagem() {
		// -2 is passed as the error code; the test then expects the toast and a BuscarMensagem
		// start, and opens that screen to check that it builds.
		new WebviewClient(tela).onReceivedError(new WebView(tela), -2, "falhou", "http://localhost/");
		assertEquals("Desculpe ocorreu algum erro", ShadowToast.getTextOfLatestToast());
		Intent aberta = shadowOf(tela).getNextStartedActivity();
		assertEquals(BuscarMensagem.class.getName(), aberta.getComponent().getClassName());
		Robolectric.buildActivity(BuscarMensagem.class, aberta).setup();
	}
}
