package manager

/**
 * Created lazily by RepaceApplication (applicationManager); nothing in the app calls a member of it.
 */
class ApplicationManager
