package com.drarerix.motoboy;

import android.app.Activity;

// tela aberta pelo WebviewClient depois de um erro ao carregar a pagina
public class BuscarMensagem extends Activity {
}
