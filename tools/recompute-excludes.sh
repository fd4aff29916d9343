#!/usr/bin/env bash
# Recomputes build-excludes.txt as the compile fixed point, in a private copy of the work tree:
# empty list, compile, add every src/main/java file named in an error, repeat until it compiles.
# Each round's log is kept in target/excludes-logs/round-N.log (round 1 holds the root causes).
set -u
top=$(cd "$(dirname "$0")/.." && pwd)
work=$(mktemp -d)
(cd "$top" && tar --exclude=./target --exclude=./.git -cf - .) | (cd "$work" && tar xf -)
cd "$work"
: > build-excludes.txt
mkdir -p "$top/target/excludes-logs"
for round in $(seq 1 60); do
  mvn -q -o compile > "$top/target/excludes-logs/round-$round.log" 2>&1 && break
  files=$(grep -oE "$work/target/main-src/[^:]+\.(kt|java)" "$top/target/excludes-logs/round-$round.log" \
    | sed "s#$work/target/main-src/##" | sort -u | while read -r f; do [ -f "src/main/java/$f" ] && echo "$f"; done)
  [ -z "$files" ] && { echo "round $round: errors outside src/main/java, see its log" >&2; exit 1; }
  echo "$files" >> build-excludes.txt
  sort -u build-excludes.txt -o build-excludes.txt
  echo "round $round: $(echo "$files" | wc -l) files"
done
cp build-excludes.txt "$top/build-excludes.txt"
rm -rf "$work"
echo "build-excludes.txt: $(wc -l < "$top/build-excludes.txt") files"
