package o7

import app.model.ServerModel
import com.google.gson.reflect.TypeToken

/** The Gson type of the selected server, stored as JSON under SELECTED_SERVER_UP. */
class SelectedServerTypeReference : TypeToken<ServerModel>()
