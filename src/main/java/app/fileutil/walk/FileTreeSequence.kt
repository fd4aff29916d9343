/*
 * Lazily walks a file tree depth-first, using a stack of per-directory entries that each hand out
 * one file per call. computeNext emits whatever the top entry returns and pushes a new entry for
 * each child directory it meets. When an entry runs out, computeNext pops it. Because direction is
 * fixed at BOTTOM_UP and maxDepth at Int.MAX_VALUE, each directory is emitted after its contents.
 * A start path that is neither a file nor a directory gives an empty sequence, and each iterator()
 * call starts a fresh walk.
 */
package app.fileutil.walk

import java.io.File
import java.util.ArrayDeque
import kotlin.collections.AbstractIterator
import kotlin.io.FileWalkDirection

class FileTreeSequence (val start: File) : Sequence<File> {
    val direction: FileWalkDirection = FileWalkDirection.BOTTOM_UP
    val maxDepth: Int = Int.MAX_VALUE
    override fun iterator(): Iterator<File> = FileTreeIterator()

    private abstract class RootEntry(val root: File) {
        abstract fun nextFile(): File?
    }
    private abstract class DirectoryRootEntry(rootDir: File) : RootEntry(rootDir)

    private inner class FileTreeIterator : AbstractIterator<File>() {
        val stack = ArrayDeque<RootEntry>()
        init {
            if (start.isDirectory) {
                // A directory start gets an entry, so the start itself appears in the output too.
                stack.push(createEntry(start))
            } else if (start.isFile) {
                stack.push(SingleFileEntry(start))
            } else {
                done()
            }
        }

        override fun computeNext() {
            do {
                // peek on an empty ArrayDeque returns null instead of throwing, which gives the
                // loop its stop condition.
                val topElem = stack.peek()
                // Stack is empty, finish
                if (topElem == null) {
                    return done()
                }
                val file = topElem.nextFile()

                if (file == null) {
                    // Subdir files and root dir have been visited
                    stack.pop()
                } else {
                    // An entry's own root is emitted rather than pushed again, which would loop
                    // forever. For start /a holding file x and directory b containing y, the
                    // bottom-up walk in listFiles order emits /a/x, pushes /a/b, then emits
                    // /a/b/y, /a/b and finally /a.
                    if (file == topElem.root || !file.isDirectory || stack.size >= maxDepth) {
                        // root visited or file not a directory or maxDepth reached
                        return setNext(file)
                    } else {
                        // New directory
                        stack.push(createEntry(file))
                    }
                }
            } while (true)
        }

        private fun createEntry(rootDir: File): DirectoryRootEntry =
            when(direction) {
                // The when has one branch per FileWalkDirection value, so it needs no else.
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryEntry(rootDir)
                FileWalkDirection.TOP_DOWN  -> TopDownDirectoryEntry(rootDir)
            }

        private inner class SingleFileEntry(rootFile: File) : RootEntry(rootFile) {
            /**
             * This flag makes a single-file start yield exactly once; the next call returns null,
             * computeNext pops the entry, and the now-empty stack finishes the walk.
             */
            var visited = false
            override fun nextFile(): File? {
                return if (visited) null else {
                    visited = true
                    root
                }
            }
        }

        private inner class TopDownDirectoryEntry(rootDir: File) : DirectoryRootEntry(rootDir) {
            /** Files list of current directory */
            var filesList: Array<File>? = null

            /** Index of next file */
            var nextIndex = 0

            /** Is root file of current directory visited */
            var rootVisited = false

            override fun nextFile(): File? {
                if (!rootVisited) {
                    rootVisited = true
                    return root
                } else {
                    // A loaded and exhausted list returns null. A still-null list makes the let
                    // give null, which is not false, so the code falls through to list the
                    // directory.
                    if (filesList?.let { it.size > nextIndex } == false) {
                        return null
                    } else {
                        if (filesList == null) {
                            val rootListed = root.listFiles()
                            // An unreadable directory in top-down order still yields itself, but
                            // no children.
                            if (rootListed == null) {
                                return null
                            } else {
                                filesList = rootListed
                                if (rootListed.isEmpty()) {
                                    return null
                                }
                            }
                        }
                        // Reaching here means nextIndex is still in range, or the list was just
                        // loaded non-empty with index 0.
                        return filesList!![nextIndex++]
                    }
                }
            }
        }

        private inner class BottomUpDirectoryEntry(rootDir: File) : DirectoryRootEntry(rootDir) {
            /** Files list of current directory */
            var filesList: Array<File>? = null

            /** Index of next file */
            var nextIndex = 0

            /** Is root file of current directory visited */
            var rootVisited = false

            /** listFiles returned null  */
            var failed = false
            override fun nextFile(): File? {
                // The failed flag stops a directory whose listing returned null from being listed
                // again on every call; such a directory is still emitted once, as its root.
                if (!failed && filesList == null) {
                    filesList = root.listFiles ()
                    if (filesList == null) {
                        failed = true
                    }
                }
                // Children come first and the root last. With two children, successive calls
                // return child 0, child 1, the root, and then null.
                filesList?.run {
                    if (nextIndex < size) {
                        return this[nextIndex++];
                    }
                }
                if (!rootVisited) {
                    rootVisited = true
                    return root;
                } else {
                    return null;
                }
            }
        }
    }
}
