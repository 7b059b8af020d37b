package unnamed

/** The comment tab of the album page: the album's comments (arguments as CommentListFragment). */
class CommentFragment : CommentListFragment()
